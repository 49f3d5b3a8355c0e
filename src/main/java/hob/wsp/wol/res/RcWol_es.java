/*
 * Supplies the Spanish texts for the Desktop-on-Demand configuration dialog and its connection
 * test, with one put call per key inside getContents. The key set is the same 42 keys used in the
 * German, English and French files, so the four files have to be kept in step when keys change.
 */
package hob.wsp.wol.res;

import hob.tools.HashtableResourceBundle;

public class RcWol_es extends HashtableResourceBundle {

    /**
     * Final, so a subclass cannot replace these entries. Each key is put only once, and the calls
     * are not in key order.
     */
    protected final void getContents() {
        put("\u9300"," Configuración de HOB Desktop-on-Demand ");
        put("\u9301","Dirección IP: ");
        put("\u9302","Puerto : ");
	    put("\u9303","Dirección MAC address: ");
	    put("\u9304","Retardo: ");
	    put("\u9305"," Aplicar valores locales ");
	    put("\u9324"," Aplicar valores remotos ");
	    put("\u9306","Predeterminado ");
	    put("\u9307","Tiempo Predeterminado de Retardo");
	    put("\u9313","seg");
	    put("\u9308"," Cancelar ");
	    put("\u9310"," Ayuda ");
        put("\u9318","No puede ser alcanzado el Host: ");
		put("\u9309","Obtener y Aplicar");
        put("\u9319","Por favor, inserte el nombre DNS del host, o la " +
        	          "dirección IP de la computadora en donde se realizará " +
        	          "la conexión de Desktop-On-Demand:");
	    // This value and the next are read together as one sentence split across two keys.
	    put("\u9311","Seleccionar adaptador de LAN para utilizar");
	    put("\u9312","Funcionalidad 'Wake-on-LAN':");
	    put("\u9320","JDWoL: no se encontró hobjni.dll \n");
	    put("\u9321","JDWoL: la descarga de hobjni.dll. (CHM.loadNative)");
	    put("\u9314", "Nota: 'Aplicar valores locales' solo puede ser usado " +
                       "en una PC con sistema operativo 'MS Windows'!");
	    put("\u9315", "Nota: El sistema destino no está disponible. Esto puede " +
        	          "deberse a varias razones: La PC de destino está apagada, se " +
        	          "configuró incorrectamente la dirección IP o el puerto o la " +
        	          "función de escritorio remoto en la PC de destino está desactivada. " +
        	          "(Puede ser activada a través de la pestaña  " +
        	          "'Panel de Control>Sistema>Acceso Remoto'.)" );
	    put("\u9316","El componente 'Desktop-on-Demand' no esta habilitado.");
	    put("\u9317", "Historial de Pruebas");

		put("\u9322", "<atrás");
		put("\u9323", "siguiente>");

		// This path has the same value as the HELPBASE entry in the English file. It ends in a
		// slash, which marks it as a directory prefix.
		put("HELPBASE", "help/en/entpradmin/Content/");

		// The progress messages below end in \n, so whatever text follows each one starts on a new
		// line. The ones that begin with \n also leave an empty line before them.
		put("\u9330", "  - Probando si esté encendida la PC ...\n");
	    put("\u9331", "  - Resultado: La PC no está encendida.\n");
		put("\u9332", "  - Resultado: La PC está encendida.\n");
		put("\u9333", "  - Intentando encender la PC usando 'Wake-on-LAN'...\n");
	    put("\u9334", "  - Resultado: El uso de 'Wake-on-LAN' fué exitoso.\n");
	    put("\u9335", "\n  - Resultado: La PC no pudo ser encendida usando " +
	        "'Wake-on-LAN'.\n");
		put("\u9341", "  - Esperando Servicios...\n" +
		                           "    (probando si el 'Escritorio Remoto' está habilitado.)\n");
		put("\u9336", "  - ¡El 'Escritorio Remoto' está deshabilitado!\n");
		put("\u9337", "  - ¡El 'Escritorio Remoto' está habilitado!\n");
		// Two literals joined by + form one value. 17 is six two-digit hex groups plus five
		// separators (6 × 2 + 5).
		put("\u9339", "  - Formato inválido de MAC address. " +
		   "(no es de 17 caracteres)\n");
		put("\u9338", "\n  ¡La prueba terminó exitosamente!\n");
		put("\u9342", "\n  ¡La prueba ha fallado!\n");
		put("\u9340", "  ----------------------\n");
		// Each possible cause begins with \n, so it is placed on its own line below the heading.
		put("\u9343", "La dirección MAC address no pudo ser obtenida."+
		              "\nCausas Posibles:"+
		              "\n - probablemente el dispositivo este apagado."+
		              "\n - tal vez se especificó una dirección IP incorrecta."+
		              "\n - La dirección IP no ha podido resolverse. " +
					  "(Intente una versión numérica de la dirección IP).");
		put("\u9350", "Error configuración DOD");
		put("\u9351", "Esta función no está disponible.");
	}

}
