/*
 * Supplies the German texts for a Desktop-on-Demand and Wake-on-LAN configuration dialog and its
 * connection test, stored as key/value pairs. getContents fills the table through the inherited
 * put, with one call per entry. All but one of the keys are one-character strings written as
 * Unicode escapes; the other is the plain key HELPBASE. The same 42 keys appear in the English,
 * Spanish and French files, so a key added or renamed here needs a matching entry in each of them.
 */
package hob.wsp.wol.res;

import hob.tools.HashtableResourceBundle;

public class RcWol_de extends HashtableResourceBundle {

    /**
     * Declared final, so a subclass cannot replace this table. The put calls do not run in key
     * order, and each key is put exactly once.
     */
    protected final void getContents() {
        // Blanks at the start and end of values such as this title belong to the string and are
        // kept as they are.
        put("\u9300"," HOB Desktop-on-Demand - Konfiguration ");
        put("\u9301","IP-Adresse: ");
        put("\u9302","Port: ");
	    put("\u9303","MAC-Adresse: ");
	    put("\u9304","Wartezeit: ");
	    put("\u9305"," Lokale Adapterwerte anzeigen ");
	    put("\u9324"," Entfernte Adapterwerte anzeigen ");
	    put("\u9306","Standard");
	    put("\u9307","Standard Wartezeit");
	    put("\u9313","Sekunden");
	    put("\u9308"," Abbrechen ");
	    put("\u9310"," Hilfe ");
        put("\u9318","Rechner hat nicht geantwortet: ");
	    put("\u9309","Abrufen & \u00fcbernehmen");
        put("\u9319","Bitte geben Sie den Hostnamen (DNS), oder die IP-Adresse des " +
                      "Rechners ein, zu dem eine Desktop-On-Demand Verbindung" +
                      " aufgebaut werden soll:");
	    // This value and the next make one sentence split across two keys, so changing one usually
	    // means changing the other as well.
	    put("\u9311","W\u00E4hlen Sie den f\u00FCr \"Wake-on-LAN\"");
	    put("\u9312","zust\u00E4ndigen Adapter:");
	    put("\u9320","JDWoL: hobjni.dll nicht gefunden \n");
	    put("\u9321","JDWoL: Download von hobjni.dll ist gescheitert. (CHM.loadNative)");
	    put("\u9314", "Hinweis: 'Lokale Adapterwerte anzeigen' steht " +
           "nur auf Windows-Betriebssystemen zur Verf\u00FCgung!");
	    put("\u9315", "Hinweis: Zielsystem nicht erreichbar. Dies kann verschiedene Ursachen haben: "
	    + "Ziel-PC ist ausgeschaltet, falsche IP-Adresse oder Port konfiguriert oder die "
	    + "Remotedesktop-Funktion auf dem Ziel-PC ist deaktiviert. (Aktivierung \u00FCber "
	    + "'Systemsteuerung->System->Registerkarte Remote')");
	    put("\u9316", "Die Komponente 'Desktop-on-Demand' ist nicht freigeschaltet.");
	    put("\u9317", "Testverlauf");

		put("\u9322", "<zur\u00FCck");
		put("\u9323", "weiter>");

		// This is the only key that is not an escaped character. Its value is a relative path that
		// ends in a slash, so it reads as a directory prefix.
		put("HELPBASE", "help/de/entpradmin/Content/");

		// Each progress line from here on begins with two blanks and a dash and ends in a newline,
		// so any text placed after it starts on a new line. Some of them also begin with a
		// newline, which leaves an empty line before them.
		put("\u9330", "  - Es wird getestet, ob PC eingeschaltet ist ... \n");
	    put("\u9331", "  - Ergebnis: PC ist ausgeschaltet.\n");
		put("\u9332", "  - Ergebnis: PC ist eingeschaltet.\n");
		put("\u9333", "  - Es wird versucht, den PC mit 'Wake-on-LAN' einzuschalten...\n");
	    put("\u9334", "  - Ergebnis: 'Wake on LAN' erfolgreich.\n");
	    put("\u9335", "\n  - Ergebnis: PC konnte nicht mit 'Wake-on-LAN' eingeschaltet werden.\n");
		put("\u9341", "  - Warten auf gestarteten Dienst ...\n" +
		                           "    (Testen, ob die Remotedesktop-Funktion aktiviert ist.)\n");
		put("\u9336", "  - Ergebnis: 'Remote Desktop'-Funktion ist deaktiviert!\n");
		put("\u9337", "  - Ergebnis: 'Remote Desktop'-Funktion ist aktiviert!\n");
		// The 17 is the length of a MAC address written as six two-digit hex groups joined by five
		// separators: 6 × 2 + 5 = 17.
		put("\u9339", "  - Ung\u00FCltiges Format der MAC-Adresse (keine 17 Zeichen)\n");
		put("\u9338", "\n  Test erfolgreich abgeschlossen!\n");
		put("\u9342", "\n  Test nicht erfolgreich abgeschlossen!\n");
		put("\u9340", "  -----------------------------------------------------------------\n");
		// The + joins several literals into one value. Each cause after the heading sits on its
		// own line because the part before it ends in \n.
		put("\u9343", "MAC-Adresse konnte nicht ermittelt werden.\n" +
		              "M\u00F6gliche Ursachen:\n" +
		              " - Ger\u00E4t ist ausgeschaltet\n" +
		              " - falsche IP-Adresse\n" +
		              " - Host-Name konnte nicht aufgel\u00F6st werden (Versuchen Sie die numerische IP-Adresse)\n");
		put("\u9350", "Fehler DOD Konfiguration");
		put("\u9351", "Diese Funktion ist nicht verf\u00FCgbar.");
	}

}
