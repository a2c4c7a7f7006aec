/*
 * Reads seven positional arguments, loads settings through IniXml and opens a JDBC connection, all
 * stored in static fields. It then looks for a remote-desktop package in the working directory:
 * AnyDesk.exe, or TeamViewerQS.tar.gz on Linux. If the package is missing and the user agrees,
 * Update003 is shown and its wobrada button clicked. After that the package is unpacked with tar
 * on Linux or executed directly elsewhere. Every path that reaches the end builds and prints a
 * launch command, then issues a kill of the AnyDesk.exe process. The constructor repeats the
 * argument and connection setup of main; main never creates an instance.
 */
package hr.obradex.test.tim;

import hr.obradex.update.Update003;
import hr.obradex.update.Update003_1;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.logging.Logger;

import javax.swing.JProgressBar;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Tim001 {
	
	// Ime programa
    static String w_prghelp  = "Tim001";	
	// Direktoriji
	static String helpDirectory = "";
	static String  databaseDirectory= "";	
	static String  sNameOfPdf = "";	
	static String acrobatpath = "";
	static String pdfDirectory = "";
	
	// Konekcija 
	static String  dbDriver = "";
	static String  dbUrl = "";
	static String  dbUser = "";
	static String  dbPassword = "";
	static String  dateFormat = "";
    /**
     * Set only when the driver loads and getConnection succeeds; otherwise it stays null, because
     * both setup blocks only print the failure.
     */
    static Connection con;
     
	// Parametri
	static String  p_poduzece= "0";
	static String  p_nivo= "0";
	static String  p_skladiste= "0";
	static String  p_trgovina= "0";
	static String  p_godina= "0";
	static String  p_status= "0";
	static String  p_operater= "";
	   
	// Logger
	final static Logger logger =  Logger.getLogger("hr.obradex.update.Update003");    
           
    private JProgressBar progressBar;
    private ProgressBean progressBean;
    boolean working = false;

	static boolean done = false;
	public static final String PROGRAM = "./anydesk.exe";
	
    /**
     * Needs at least seven arguments; fewer throw ArrayIndexOutOfBoundsException here, and nothing
     * in the constructor catches it.
     */
    public Tim001(String[] args) {
    	
		// Argumenti
		p_poduzece = args[0];
        p_nivo     = args[1];
        p_skladiste= args[2];
        p_trgovina = args[3];
        p_godina   = args[4];
        p_status   = args[5];
        p_operater = args[6];  
        
        try {
	    	// A settings failure is only logged, so the lookups below still run, each passing its
	    	// own default for a missing key.
	    	IniXml.IniXml();
	    } catch (Exception ep) {
	        logger.throwing("Gk13p01", "IniXml()", ep );			 	
	        ep.printStackTrace(); 			 	
	    }
		// Direktoriji
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        
        // Podatci o konekciji
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
         
    	// Uspostava konekcije na bazu 
	    try {
	      String  databaseDriverName = dbDriver;
	      // Loading the driver class by name happens before getConnection; a failure in either
	      // step skips the assignment to con.
	      Class.forName(databaseDriverName).newInstance();
	      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    } catch(Exception sqle) { 
	        sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
	    }    	  
	    
        
    }

    /**
     * Copies the process's standard output to the console line by line and blocks until that
     * stream ends.
     */
    public static void printResults(Process process) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line = "";         
        while ((line = reader.readLine()) != null) {
                System.out.println(line);
        }
}
	/**
	 * @param args the command line arguments
	 */
	public static void main(String[] args) {

	// Any exception escaping the steps below, including a short args array, is logged and shown in
	// an error dialog by the outer catch.
	try {
		
		// Argumenti
		p_poduzece = args[0];
        p_nivo     = args[1];
        p_skladiste= args[2];
        p_trgovina = args[3];
        p_godina   = args[4];
        p_status   = args[5];
        p_operater = args[6];  
        
        try {
	    	IniXml.IniXml();
	    } catch (Exception ep) {
	        logger.throwing("Gk13p01", "IniXml()", ep );			 	
	        ep.printStackTrace(); 			 	
	    }
		// Direktoriji
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        
        // Podatci o konekciji
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
         
    	// Uspostava konekcije na bazu 
	    try {
	      String  databaseDriverName = dbDriver;
	      Class.forName(databaseDriverName).newInstance();
	      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    } catch(Exception sqle) { 
	        sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
	    }    	  
	    
		String osName   = System.getProperty("os.name");
		String cmd[]    = new String[3];
			   
	    // Falls back to a backslash if the property is absent; on Windows the path becomes
	    // .\AnyDesk.exe.
	    String filesep = System.getProperty("file.separator", "\\");
	    String tim_file= ("." + filesep + "AnyDesk.exe");
	    // Only an exact os.name of "Linux" switches to the tarball; every other system keeps the
	    // .exe name.
	    if (osName.equals("Linux")){ 
	    	tim_file= ("." + filesep + "TeamViewerQS.tar.gz");
	    }
			
	    		   
	      File fromFile = new File(tim_file);
	      if (!fromFile.exists()) {
	         
	    	  String poruka ="\n           G R E Š K A !!\n"+
	 	   			  		 " AnyDesk.exe ne postoji  !!\n"+
	 	   			  		 " Preuzeti program s interneta ? \n"+
	 	   			  		 " Proces će malo potrajati ? \n\n";
	    	  // Declining the dialog ends main without starting, unpacking or killing anything.
	    	  if (!Fun.DaNeDialog(null, poruka)) return;
	    		// Installs ListenerSpinOver as the default evaluator that the Spin.off proxy below
	    		// relies on.
	    		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
	    	    Update003 ppf= null;
	    	    try {
	    	    	// Replaces the seventh entry of args with NO_EXIT before args goes to
	    	    	// Update003_1 and Update003; p_operater already holds the original value.
	    	    	args[6]="NO_EXIT";
	    	        ProgressBean progressBean = new Update003_1(args);
	    	        ppf = new Update003((ProgressBean) Spin.off(progressBean), args);
	    	        ppf.setVisible(true);
	    	        ppf.wobrada.doClick();
	    	    }
	    	    catch (Exception ex) {
		        	logger.throwing(" Update003", "main", ex );
					ex.printStackTrace();
		            Fun.ErrDialog(ppf, ex.getMessage());
			     }

	    		
	    		if (osName.equals("Linux")){ 
					  cmd[0] = "/bin/sh";
					  cmd[1] = "-c";
				  	  // Extracts the archive into the parent directory, and waitFor blocks until
				  	  // tar exits.
				  	  cmd[2] ="tar xzf "+tim_file+" -C ../ ";
				  System.out.println("Raspakiraj: "+cmd[0]+" "+cmd[1]+" "+cmd[2]);
				Process taro = Runtime.getRuntime().exec(cmd);
				taro.waitFor();
	    		}else {
					// Off Linux the downloaded file is run directly, without waiting for it to
					// finish.
					cmd[0]= tim_file;
					System.out.println("pokreni"+cmd[0]);
					Runtime rt = Runtime.getRuntime();
					rt.exec(cmd[0]);	
	    		}  
			}		
	
		// cmd is reused: off Linux it holds the file path with two empty entries, on Linux a shell
		// call to ../teamviewer9qs/teamviewer; the command is only printed.
		cmd[0]= tim_file;
		cmd[1]= "";
		cmd[2]= "";
		if (osName.equals("Linux")){ 
		 	  cmd[0] = "/bin/sh";
			  cmd[1] = "-c";
			  cmd[2] ="../teamviewer9qs/teamviewer";
		}
 			System.out.println(cmd[0]+" "+cmd[1]+" "+cmd[2]);
		
	  try {
			Runtime rt = Runtime.getRuntime();
			// Windows is detected by a case-insensitive substring match, unlike the exact "Linux"
			// check above; other systems get killall with the same image name, and a kill failure
			// is printed without reaching the outer catch.
			if( (System.getProperty("os.name")).toLowerCase().indexOf("windows")>-1) {
			  rt.exec("taskkill /F /IM AnyDesk.exe");
			}else {
			  rt.exec("killall AnyDesk.exe");
			}
    		
		}
		catch(Exception e) 
		{
			e.printStackTrace();
		}		
        
	}  catch(Exception ex) {
    	logger.throwing(" Update003", "main", ex );
		ex.printStackTrace();
        Fun.ErrDialog(null, ex.getMessage());
	}

	}

}
