/*
 * Supplies the French texts for the Desktop-on-Demand configuration dialog and its connection
 * test, with one put call per key inside getContents. It defines the same 42 keys as the German,
 * English and Spanish files, and lookups depend on those keys matching exactly.
 */
package hob.wsp.wol.res;

import hob.tools.HashtableResourceBundle;

public class RcWol_fr extends HashtableResourceBundle {
    /**
     * Final, so subclasses cannot override the table. Each key here is put exactly once.
     */
    protected final void getContents() {
        put("\u9300"," HOB Desktop-on-Demand - Configuration ");
        put("\u9301","Adresse IP: ");
        put("\u9302","Port: ");
	    put("\u9303","Adresse MAC: ");
	    put("\u9304","Temps d´attente: ");
	    put("\u9305"," Afficher valeurs de carte réseau locale ");
	    put("\u9324"," Apply remote values ");
	    put("\u9306","Défaut");
	    put("\u9307","Temps d´attente de défaut");
	    put("\u9313","Secondes");
	    put("\u9308"," Abandonner ");
	    put("\u9310"," Aide ");
        put("\u9318","Ordinateur n´a pas répondu: ");
		put("\u9309","Rechercher & appliquer");
        put("\u9319","Please enter the host name (DNS), or the IP address of the " +
                      "computer, to which you want to get a Desktop-" +
                      "On-Demand connection:");
	    // This value ends with a blank and is read together with the next value as one sentence.
	    put("\u9311","Choisissez la carte réseau responsable pour ");
	    put("\u9312","\"Wake on LAN\":");
	    put("\u9320","JDWoL: hobjni.dll n´existe pas\n");
	    put("\u9321","JDWoL: téléchargement de hobjni.dll a échoué. (CHM.loadNative)");
	    put("\u9314", "Notez: 'Afficher valeurs de carte réseau locale' ne fonctionne " +
                       "que sur un PC avec 'MS Windows'!");
	    put("\u9315", "Notez: Activez la fonction 'Remote Desktop' sur le PC indiqué.");
	    put("\u9316", "Utilisation du module 'Desktop-on-Demand' n´est autorisée par clé produit.");
	    put("\u9317", "Résultats de test");

		put("\u9322", "< précédant");
		put("\u9323", "suivant >");

		// Its value matches the HELPBASE path in the English and Spanish files.
		put("HELPBASE", "help/en/entpradmin/Content/");

		put("\u9330", "  - Vérifier si PC est allumé ... \n");
	    put("\u9331", "  - Résultat: PC est éteint.\n");
		put("\u9332", "  - Résultat: PC est allumé.\n");
		put("\u9333", "  - Tentative d´allumer le PC via 'Wake on LAN'...\n");
	    put("\u9334", "  - Résultat: Réussite de 'Wake on LAN'.\n");
	    put("\u9335", "\n  - Résultat: PC n´a pas pu être allumé avec 'Wake on LAN'.\n");
		put("\u9341", "  - Attendre démarrage du service ...\n" +
		                           "    (Testen, ob die 'Remote Desktop'-Funktion aktiviert ist.)\n");
		put("\u9336", "  - Résultat: 'Remote Desktop' est désactivé!\n");
		put("\u9337", "  - Résultat: 'Remote Desktop' est actif!\n");
		// 17 is six two-digit hex groups plus five separators: 6 × 2 + 5 = 17.
		put("\u9339", "  - Format d´adresse MAC est invalide (requis: 17 caractères)\n");
		put("\u9338", "\n  Tests terminent avec succès!\n");
		put("\u9342", "\n  Tests terminent avec échec!\n");
		put("\u9340", "  -----------------------------------------------------------------\n");
		// A single-line message that ends in \n, unlike the multi-line versions of this key in the
		// other files.
		put("\u9343", "Adresse MAC n´a pas pu être repérée (tentez adresse IP au lieu de nom DNS)\n");
		put("\u9350", "*Error DOD configuration");
		put("\u9351", "*This function is not available.");
	}

}
