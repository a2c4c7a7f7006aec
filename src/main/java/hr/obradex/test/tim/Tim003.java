/*
 * Launches ./BlueVNC.exe when the same file, built with the platform separator, is present. If it
 * is absent and the user agrees, the method sets NO_EXIT as the seventh argument, shows Update003
 * and clicks its wobrada button. It then returns instead of launching.
 */
package hr.obradex.test.tim;

import hr.obradex.update.Update003;
import hr.obradex.update.Update003_1;
import hr.obradex.util.Fun;
import hr.obradex.util.ProgressBean;

import java.io.File;
import java.io.IOException;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Tim003 {

   	public static final String PROGRAM = "./BlueVNC.exe";
    static boolean done = false;

 	/**
 	 * @param args the command line arguments
 	 */
    public static void main(final String[] args) throws IOException {
       
    	String filesep= System.getProperty("file.separator","\\");
 	    String tim_file= ("." + filesep + "BlueVNC.exe");
     	
 	    File fromFile = new File(tim_file);
      if (!fromFile.exists()) {

    	  String poruka ="\n           G R E Š K A !!\n"+
	 	   			   	 " BlueVNC.exe ne postoji  !!\n"+
    	  		        	 " Preuzeti program s interneta ? \n"+
    	  		        	 " Proces će malo potrajati ? \n\n";
    	  // A "no" answer ends main immediately.
    	  if (!Fun.DaNeDialog(null, poruka)) return;
    	
    	  Spin.setDefaultOffEvaluator(new ListenerSpinOver());
    	  Update003 ppf= null;
    	  try {
    		  // Writing args[6] requires at least seven arguments; otherwise the catch below
    		  // reports the error in a dialog with ppf still null.
    		  args[6]="NO_EXIT";
                ProgressBean progressBean = new Update003_1(args);
                ppf = new Update003((ProgressBean) Spin.off(progressBean), args);
    	        ppf.setVisible(true);
    	        ppf.wobrada.doClick();
    	    }
    	    catch (Exception ex) {
				ex.printStackTrace();
	            Fun.ErrDialog(ppf, ex.getMessage());
		     }
    	  
    	  return;
      }
    	// exec starts BlueVNC without waiting; an IOException here leaves main uncaught.
    	Runtime.getRuntime().exec(PROGRAM);

       
    }

}
