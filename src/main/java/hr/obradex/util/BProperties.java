/*
 * A Properties subclass whose get returns a default for absent keys and turns pdfDirectory into a
 * path under the parent folder of the code location.
 */
package hr.obradex.util;

import java.util.Properties;

public class BProperties extends  Properties {
  
	
	
    public String get(String key, String  def) 
      { 
      	String val = "";
      	// pdfDirectory is resolved relative to the folder that holds the program (its jar or classes folder)
      	if (key.trim().compareTo("pdfDirectory") == 0 ) {
      		val = (String) getProperty(key);
      		if (val != null) {
      		String dirPath = new java.io.File(java.net.URI.create(getClass().getProtectionDomain().getCodeSource().getLocation().toString())).getParent();
			// With the code at /app/x.jar, "pdf" gives /app/pdf, and "/pdf" also gives /app/pdf.
			if (!val.startsWith("/") && !val.startsWith(java.io.File.separator)) {
				dirPath = dirPath + java.io.File.separator;
			}
			dirPath = dirPath + val;
      		val = dirPath;
      		}
      	} else {
      		val = (String) getProperty(key);
      	}
      	
      	return  val == null ? def :  val;
      }
}
