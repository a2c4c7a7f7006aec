/*
 * Compares the installed program version, taken from the newest row of the tupdate table, with the
 * version described in an XML file downloaded from the configured update address, and shows both
 * in a window. The constructor reads IniXml options, opens the JDBC connection, downloads and
 * parses the XML, reads tupdate, and then builds the form. Pressing Obradi runs the injected
 * ProgressBean, which reports progress back through propertyChange. It then records the new
 * version in tupdate, optionally sends a notification mail, waits ten seconds and exits the JVM.
 * main must fill the static p_ fields before the window is built, because the button handler
 * copies them.
 */
package hr.obradex.update;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.UpdateXml;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import java.util.Properties;
import java.util.logging.Logger;

import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

import spin.Spin;
import spin.off.ListenerSpinOver;

/*
 *  Web update programa - usporedba instalirane i nove verzije
 */
public class KUpdate001 extends MyJFrame implements PropertyChangeListener{
	
	String w_prghelp      = "KUpdate001"; // naziv datoteke pomoći (.pdf)
	// u IniXml
	String helpDirectory  ="";
	String databaseDirectory ="";
	String sNameOfPdf =""; 
	String acrobatpath =""; 
	String pdfDirectory ="";
	String dbDriver   ="";
	String dbUrl      ="";
	String dbUser     ="";
	String dbPassword ="";
	String dateFormat ="";
	String tprepPath  ="";
	String debugMailTo ="";
	String fileAddress ="http://updates.example/update/";
	String localFileName ="";
	String destinationDir ="";
 
	/**
	 * Opened in the constructor and shared by Citaj_tupdate and Update_tupdate; closed when the
	 * window closes. It stays null if the driver or connection fails.
	 */
	Connection con;
	Connection dbfcon;
	
	/**
	 * Filled from the command-line arguments in main; default to "0" (operator to empty) until
	 * then.
	 */
	static String p_poduzece  ="0";        
	static String p_nivo      ="0";
	static String p_skladiste ="0";
	static String p_trgovina  ="0";
	static String p_godina    ="0";
	static String p_status    ="0";
	static String p_operater  ="";      
	
	String infilename = null;     
    JLabel p0;
	JLabel p1;    
	JLabel p2;    
	JLabel p3;    
	JLabel p4;    
	JLabel p5;    
	JLabel p6;    
	JLabel p7;    
	JLabel c1;
	JLabel c2;    
	JLabel c3;
	JLabel c4;    
	JLabel poruka;
	String w_nazpart	 = "";
	KUpdate001 tf;	
    /** Use an appropriately named logger for the Category. The
     * logger's name is usually the same as the fully qualified
     * name (package + class name) of the Class being instrumented */
    static final Logger logger = Logger.getLogger("hr.obradex.update.KUpdate001");	
	 
	
	private JProgressBar progressBar;
	private ProgressBean progressBean;
	
	/**
	 * True only between a "records" event and the next terminal event ("001", "002", "001ERROR",
	 * "inserted", "greska"); wcancel uses it to choose between cancelling the bean and closing the
	 * window.
	 */
	boolean working = false;

	/**
	 * Defaults used when tupdate has no row or a column cannot be read; Update_tupdate inserts
	 * tupdate_redbr + 1 as the next row number.
	 */
	public String tupdate_redbr = "1";    //   redni broj
	public String tupdate_datum = "0";  //   datum verzije
	public String tupdate_verzija = "0";  //   verzija
	public String tupdate_komentar = "";  //   opis
	
	
	/**
	 * Values read from the downloaded KUpdateXml.xml; u_datum and u_verzija must parse as integers
	 * for the version check and the insert.
	 */
	public String u_datum    = ""; //Update xml   
	public String u_verzija  = ""; 
	public String u_critical = ""; 
	public String u_komentar1  = ""; 
	public String u_komentar2  = ""; 
	public String u_komentar3  = ""; 


	public final JButton wobrada = new JButton(Fun.Convert("Obradi"));
	public final JButton wcancel = new JButton(Fun.Convert("Izlaz"));    

	public KUpdate001(ProgressBean progressBean) {
        super.setTitle("Web update (zadnja verzija programa)");
        tf=this;
        this.progressBean = progressBean;
        this.progressBean.addPropertyChangeListener(this);
        //************  READ XML***************************************    
        try{      
			 // A failed IniXml load is only logged, so every option below falls back to its
			 // default value.
			 IniXml.IniXml(); 
			    }catch(Exception ep) {
				KUpdate001.logger.throwing("KUpdate001","IniXml()",ep);
					ep.printStackTrace();
			}     
        helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    	dbDriver   = IniXml.opcije.get("dbDriver", "N/A");
    	dbUrl      = IniXml.opcije.get("dbUrl", "N/A");
    	dbUser     = IniXml.opcije.get("dbUser", "N/A"); 
    	dbPassword = IniXml.opcije.get("dbPassword", "N/A");    	
    	tprepPath = IniXml.opcije.get("tprepPath",null);
    	dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");  
    	fileAddress = IniXml.opcije.get("fileAddress", "http://updates.example/update/");   
	 	destinationDir = IniXml.opcije.get("destinationDir", System.getProperty("user.dir") );  
	 	debugMailTo = IniXml.opcije.get("debugMailTo","");
  		
   		// **********************************************************
   	  	// Connect to database                  
    	// **********************************************************
   	  	
    		try {      
    	    String  databaseDriverName = dbDriver ;
    		System.out.println(databaseDriverName);
    	     // Loads and instantiates the configured driver class by name before DriverManager is
    	     // asked for a connection; any failure leaves con null.
    	     Class.forName(databaseDriverName).newInstance();
       		 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    	    }catch (Exception sqle) {
    	      sqle.printStackTrace();
    	      System.out.println(sqle.getMessage());
    	    }
   	  		  		
     addWindowListener(new WindowAdapter(){
    	  public void windowClosing(WindowEvent e){   
    	            // Cancels any running work before the connection is closed; a null or already
    	            // closed connection is ignored by the empty catch.
    	            progressBean.cancel();    
    	  	try{
    	 		con.close(); 	    		 
	    	   }catch (Exception e1) {}
    	   
    	   	   }   
       	}); // close wl 

     
     // Without the downloaded XML there is nothing to compare, so the constructor returns before
     // any component is created or sized.
     if (!DonesiXml( fileAddress)){ 
        	Fun.ErrDialog(null,"Greška datoteka konfiguracije ne postoji na web-u  !!!");
        	return ;
        	}
     
     try{      
	        UpdateXml.KUpdateXml(); 
		    }catch(Exception ep) {
			KUpdate001.logger.throwing("KUpdate001","KUpdateXml()",ep);
				ep.printStackTrace();
		}     
 
     u_datum  = UpdateXml.opcije.get("u_datum", "");
     u_verzija  = UpdateXml.opcije.get("u_verzija", "");
     u_critical  = UpdateXml.opcije.get("u_critical", "");
     u_komentar1  = UpdateXml.opcije.get("u_komentar1", "");
     u_komentar2  = UpdateXml.opcije.get("u_komentar2", "");
     u_komentar3  = UpdateXml.opcije.get("u_komentar3", "");

     System.out.println("1. Update xml-"+u_datum);
     System.out.println("1. Update xml-"+u_verzija);
     System.out.println("1. Update xml-"+u_critical);
     System.out.println("1. Update xml-"+u_komentar1+u_komentar2+u_komentar3);
     
     
     if (!Citaj_tupdate()){ 
     	Fun.ErrDialog(null,"Greška datoteka konfiguracije ne postoji na web-u  !!!");
     	return ;
     	}
     
  
      // Both sides are joined as "date.version" strings; the XML version goes through parseInt to
      // drop leading zeros, e.g. u_datum "5", u_verzija "03" gives "5.3", which equals tupdate "5"
      // and "3". A match only shows the dialog, and the window is still built. An empty u_verzija
      // makes parseInt throw out of the constructor.
      if (((u_datum.trim()+"."+Integer.parseInt(u_verzija.trim())).compareTo(tupdate_datum+"."+tupdate_verzija))==0) {
     	Fun.ErrDialog(null," \n \n Već imate najnoviju veriziju programa.   Update nije potreban  !!!   \n \n  ");
     }
     // Instalirana zadnja verzija   
     c1 = new JLabel("Instalirana verzija programa : ");
     c2 = new JLabel("Datum   : "+tupdate_datum);
     c3 = new JLabel("Verzija : "+Integer.parseInt(tupdate_verzija));
     c4 = new JLabel("_____________________________________________________________________");
     
     c1.setHorizontalAlignment(SwingConstants.LEFT); 
 	 c2.setHorizontalAlignment(SwingConstants.LEFT); 
 	 c3.setHorizontalAlignment(SwingConstants.LEFT);
 	 c4.setHorizontalAlignment(SwingConstants.CENTER);

     
     // Nova  verzija programa          
     p0 = new JLabel("Nova verzija programa : ");     
     p1 = new JLabel("Datum   : "+u_datum);
     p2 = new JLabel("Verzija : "+u_verzija);
     // Only the exact string "1" marks a critical update; any other value, including empty, shows
     // the non-critical text.
     if (u_critical.compareTo("1")==0) {
    	 p3 = new JLabel("Kritična promijena : Da - OBAVEZNO SKINITE NOVU VERZIJU PROGRAMA !!");
    	 p3.setForeground(Color.red);
     }
     else {
    	 p3 = new JLabel("Kritična promijena : Ne");
    	 p3.setForeground(Color.green.darker());
     }
     p4 = new JLabel("Komentar :");
    	 p5 = new JLabel(u_komentar1); 
    	 p6 = new JLabel(u_komentar2);
    	 p7 = new JLabel(u_komentar3);
     
 	     p0.setHorizontalAlignment(SwingConstants.LEFT); 
   		 p1.setHorizontalAlignment(SwingConstants.LEFT); 
   		 p2.setHorizontalAlignment(SwingConstants.LEFT);
   		 p3.setHorizontalAlignment(SwingConstants.LEFT);
   		 p4.setHorizontalAlignment(SwingConstants.LEFT);
   		 p5.setHorizontalAlignment(SwingConstants.LEFT);
   		 p6.setHorizontalAlignment(SwingConstants.LEFT);
   		 p7.setHorizontalAlignment(SwingConstants.LEFT);
 	         
     
     p0.setForeground(Color.green.darker());
     p1.setForeground(Color.green.darker());
     p2.setForeground(Color.green.darker());
     p4.setForeground(Color.green.darker());
     p5.setForeground(Color.green.darker());
     p6.setForeground(Color.green.darker());
     p7.setForeground(Color.green.darker());
     
   
   
     poruka  = new JLabel(" ");
     poruka.setHorizontalAlignment(SwingConstants.CENTER); 
     poruka.setForeground(Color.green.darker());
  
	  JPanel textControlsPane = new JPanel();
	  progressBar = new JProgressBar();
	  progressBar.setValue(0);
	  progressBar.setStringPainted(true);   
	  JButton whelp = new JButton(Fun.Convert("Pomoć"));     
	  whelp.setMnemonic(KeyEvent.VK_P);
	  wcancel.setMnemonic(KeyEvent.VK_I);    
	  wobrada.setMnemonic(KeyEvent.VK_O);

	  wobrada.addActionListener(new ActionListener()
				 {
				public void actionPerformed(ActionEvent e)  {			  
				// Parameter layout passed to the bean: 0–5 are the static context values, 6 is
				// this class name, and 7 and 8 are the new date and version; the remaining slots
				// stay empty.
				String[] par = {"", "", "", "", "", "", "","","","","","","",""};
				par[0] = KUpdate001.p_poduzece; 
				par[1] = KUpdate001.p_nivo;
				par[2] = KUpdate001.p_skladiste; 
				par[3] = KUpdate001.p_trgovina;
				par[4] = KUpdate001.p_godina;
				par[5] = KUpdate001.p_status; 
				par[6] =  "KUpdate001";
				par[7] =  u_datum;
				par[8] =  u_verzija; 
			 try {  
				 poruka.setText("");    
				if (poruka.getText().length() ==0){
			    	  String opis =  "Proces u toku, pričekajte malo";               
			 		 poruka.setForeground(Color.red);  
			 		 poruka.setText(opis);     
			        
			    	System.out.println("Poceo ----------");
			        
				// The bean is a Spin proxy, so this call runs on a worker thread while the EDT
				// keeps dispatching the bean's property events. The steps below run only after it
				// returns.
				progressBean.start(par); 
					try { 
					 // The insert runs in its own transaction. On any failure it rolls back and
					 // restores auto-commit, so a failed insert never leaves a partial row or the
					 // connection in manual-commit mode.
					 con.setAutoCommit(false);
					 Update_tupdate();
					 con.commit();
					 con.setAutoCommit(true);
			    	}catch (Exception sqle) {try{con.rollback();con.setAutoCommit(true); }
			    	catch (Exception e1) {}
			      sqle.printStackTrace();}	
	    	     // A mail is sent only when debugMailTo is configured; mail errors are swallowed
	    	     // so they cannot stop the exit below.
	    	     if (debugMailTo.compareTo("")!=0) {
		    	     try{
	           			String smtpMailSrv = IniXml.opcije.get("smtpMailSrv", "mail.example");      			
		    	     sendMail(smtpMailSrv,debugMailTo);
		    	     } catch (Exception e1) {}
	    	     }
	        	     // Matches the "izlazim za 10 s" text shown on the "002" event: the message
	        	     // stays visible for ten seconds before the JVM exits.
	        	     Thread.sleep(10000);   
	        	     System.exit(0);
				}
				else{
					  poruka.setForeground(Color.red);
					}                        
				 }catch(Exception ex){      
					        ex.printStackTrace();      
					    }                        
				  }
				 });

		 wcancel.addActionListener(new ActionListener(){
		 public void actionPerformed(ActionEvent e){
               // While work is running, the first press only cancels the bean. Once a terminal
               // event clears working, a press closes the window.
               if (working) {
                   progressBean.cancel();
               } else {
                   setVisible(false);
                   dispose();
               }
           }
      });
		 whelp.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent A){
	    	    // Opens the help PDF named after w_prghelp in the configured help directory
	    	    // through Fun.run.
	    	    String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				try {
				 	Fun.run(ppp);
				 	} catch (Exception e) {
				 	e.printStackTrace();  
				    }      
			   } 
			  });
    
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());      
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		
		// Each XmFormLayout constraint ties a component edge, by the name used in add below, to
		// the form or to another component. The labels stack 5 px apart with 20 px side margins.
		// wcancel is centred at the bottom, with wobrada to its left and whelp to its right, 8 px
		// apart.
		String []constraints = {"c1.left=form.left+20","c1.right=form.right-20","c1.top=form.top+20",
				"c2.left=form.left+20","c2.right=form.right-20","c2.top=c1.bottom+5",
				"c3.left=form.left+20","c3.right=form.right-20","c3.top=c2.bottom+5",
				"c4.left=form.left+20","c4.right=form.right-20","c4.top=c3.bottom+5",
    		    "p0.left=form.left+20","p0.right=form.right-20","p0.top=c4.bottom+10",
			    "p1.left=form.left+20","p1.right=form.right-20","p1.top=p0.bottom+5",
			    "p2.left=form.left+20","p2.right=form.right-20","p2.top=p1.bottom+5",
			    "p3.left=form.left+20","p3.right=form.right-20","p3.top=p2.bottom+5",
			    "p4.left=form.left+20","p4.right=form.right-20","p4.top=p3.bottom+5",
		  	    "p5.left=form.left+20","p5.right=form.right-20","p5.top=p4.bottom+5",
		  	    "p6.left=form.left+20","p6.right=form.right-20","p6.top=p5.bottom+5",
		  	    "p7.left=form.left+20","p7.right=form.right-20","p7.top=p6.bottom+5",
		  	    "progressBar.left=form.left+20","progressBar.right=form.right-20","progressBar.top=p7.bottom+30",
		  	    "por.bottom=wcancel.top-15","por.hcenter=form.hcenter",
		  	    "wcancel.bottom=form.bottom-8","wcancel.hcenter=form.hcenter",
		  	    "wobrada.bottom=wcancel.bottom","wobrada.top=wcancel.top","wobrada.right=wcancel.left-8",
		  	    "whelp.bottom=wcancel.bottom","whelp.top=wcancel.top","whelp.left=wcancel.right+8"   
		  	    	  };
	    
		  XmFormLayout mfm = new XmFormLayout(constraints); 
		  textControlsPane.setLayout(mfm); 
		  textControlsPane.setPreferredSize(new Dimension(590, 300));
		  textControlsPane.add("c1", c1);
		  textControlsPane.add("c2", c2);
		  textControlsPane.add("c3", c3);
		  textControlsPane.add("c4", c4);
		  textControlsPane.add("p0", p0);
		  textControlsPane.add("p1", p1);
		  textControlsPane.add("p2", p2);
		  textControlsPane.add("p3", p3);
		  textControlsPane.add("p4", p4);
		  textControlsPane.add("p5", p5);
		  textControlsPane.add("p6", p6);
		  textControlsPane.add("p7", p7);
		  textControlsPane.add("progressBar", progressBar);
		  textControlsPane.add("por", por);
		  textControlsPane.add("wcancel", wcancel);
		  textControlsPane.add("wobrada", wobrada);
		  textControlsPane.add("whelp", whelp);
		  setContentPane(textControlsPane);
		  setSize(640,450);
		  Fun.center(this);
		}

    
	/**
	 * Receives the bean's events. Assert.isEDT requires delivery on the Swing event thread, which
	 * the ListenerSpinOver evaluator set in main provides. Every event except "greska" carries a
	 * Long, which is cast to int for the progress bar.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		Assert.isEDT() ;
		
		String evname = evt.getPropertyName();
		
		if ("001".equals(evname)) {
		   long ins = (Long)evt.getNewValue();
		   wobrada.setEnabled(false);
		   progressBar.setValue((int)ins); 
		   poruka.setForeground(Color.green.darker());
   		   poruka.setText(Fun.Convert(" Download in progres..... !"));
		   working = false;
		}
		if ("002".equals(evname)) {
		   long ins = (Long)evt.getNewValue();
		   progressBar.setValue((int)ins); 
		   wobrada.setEnabled(false);
		   wcancel.setEnabled(false);
		   poruka.setForeground(Color.green.darker());
 		   poruka.setText(Fun.Convert(" Proces je završen - ponovo pokrenite program - izlazim za 10 s !"));
		   working = false;
		}
		
		if ("001ERROR".equals(evname)) {
		   long ins = (Long)evt.getNewValue();
		   progressBar.setValue((int)ins); 
		   poruka.setForeground(Color.red);
  		   poruka.setText(Fun.Convert(" Greška kod  parametra obrade - ili je nema ili je več zaključena !")); 		
		   working = false;
		   }		
		// Sent before work starts: it sets the bar's maximum to the record count, and later
		// "value" or "inserted" events move the bar within that range.
		if ("records".equals(evname)) {
			long rec = (Long)evt.getNewValue();
			progressBar.setMaximum((int)rec);
			working = true;
		} 
		
		
		if ("value".equals(evname)) {
			long status = (Long)evt.getNewValue();
				progressBar.setValue((int)status);
		}
		
		if ("inserted".equals(evname)){
		          long ins = (Long)evt.getNewValue();
			      progressBar.setValue((int)ins); 
		          poruka.setForeground(Color.green.darker());
		  		  // Shows the processed-record count with a wording chosen by Padez.
		  		  poruka.setText(Fun.Convert(Padez((int)ins))); 		
			      working = false;
       	}
		if ("greska".equals(evname)){
			// The "greska" payload is the error text itself rather than a count.
			String opis = ((String)evt.getNewValue()).toString(); 
			poruka.setForeground(Color.red);
			poruka.setText(opis); 		
		    working = false;
		}         
    } 

    /**
     * Chooses one of three phrasings from the last digit of sta, tested against the whole number.
     * For 23, mod is 3 and 23 > 14, giving the first form. For 21, mod is 1 and it is not 11,
     * giving the second. For 12 or 11, and for 0 or 25, it falls to the third.
     */
    private String Padez(int sta){
    	String res = "";
    	int mod  =  sta%10;
    	if ((mod==2 || mod ==3 || mod==4) && (sta <12 || sta >14)) {res="Obra|eno "+sta+" sloga.";}
    	else if ((mod==1) && sta!=11) {res="Obra|en "+sta+" slog.";}
    	else {res="Obra|eno "+sta+" slogova.";}    
    	return res;
    }



	/**
	 * Downloads p_fileAddress + "KUpdateXml.xml" into a file of the same name in the working
	 * directory, overwriting it, so UpdateXml can load it next. It returns true only when the
	 * whole body was copied and both streams closed.
	 */
	private boolean DonesiXml(String p_fileAddress){
        int size = 1024;
        String fileAddress = "";
        fileAddress = p_fileAddress + "KUpdateXml.xml";
	    String localFileName = "KUpdateXml.xml";

	    OutputStream os = null;
        URLConnection URLConn = null;
        InputStream is = null;	

        try {
            int ByteWritten = 0;
            URL fileUrl = new URL(fileAddress);
            // The local file is created before the connection opens, so a failed download still
            // leaves an empty or truncated KUpdateXml.xml behind.
            os = new BufferedOutputStream(new FileOutputStream( localFileName));
            URLConn = fileUrl.openConnection();
 
            try{ is = URLConn.getInputStream(); }
            catch(IOException e)
            { e.printStackTrace();
            // This dialog is shown here and the caller then shows its own dialog as well, so the
            // user sees two messages.
            Fun.ErrDialog(null,"Greška datoteka konfiguracije  \n " +fileAddress+" \n ne postoji !!  \n Pokušajte kasnije !!!");
            return false;}
              
            byte[] buf = new byte[1024];
            int ByteRead = 0;
            while ((ByteRead = is.read(buf)) != -1) {
            	os.write(buf, 0, ByteRead);
            	ByteWritten += ByteRead;
            }
            return true;
          } catch (Exception e) {
        	  e.printStackTrace();
        	  return false;
          } finally {
              try {
                  if (is != null) is.close();
                  if (os != null) os.close();
               } 
              catch (IOException e) {
                   e.printStackTrace();
                   System.out.println("-----");
                   // A return in finally overrides the earlier return true, so a close failure
                   // reports the whole download as failed.
                   return false;
               }	              
          }		
	}

	
	 // ************************************************************************** 
    private boolean Citaj_tupdate(){   
    	 
    	 try {
     	    // Picks the rows holding the highest redbr; only the first row after ordering by the
     	    // first three columns is used.
     	    String sql = "select * from tupdate where  redbr    =( select max(redbr) from tupdate) order by 1,2,3 " ;     
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
         
             if (rs.next()) {
             	
         	 // Each column is read in its own try block, so a null value, which makes trim throw,
         	 // resets only that field to its default.
         	 try {tupdate_redbr = rs.getString("redbr").trim();}
         	 catch (Exception sqle) {tupdate_redbr = "1";}

           	 try {tupdate_datum = rs.getString("datum").trim();}
            catch (Exception sqle) {tupdate_datum = "0";}

            try {tupdate_verzija = rs.getString("verzija").trim();}
           catch (Exception sqle) {tupdate_verzija = "0";}		
		
            try {tupdate_komentar = rs.getString("komentar").trim();}
		   catch (Exception sqle) {tupdate_komentar = "";} 
    
             } 	 
     	else{tupdate_redbr = "1";}
     
     rs.close();
     stmt_read.close(); 
     
    }catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      // Returns false on any failure, including a null con after a failed connection. The
      // constructor then stops before building the form.
      return false;
    } 
	 
	 
return true;	     
 }//Citaj 
       
 
 private boolean Update_tupdate() throws Exception
 {
	 try {
		 PreparedStatement stmt = con.prepareStatement ("insert into tupdate ("+
		 "  redbr    "+","+
		 "  datum    "+","+	 
		 "  verzija  "+","+
		 "  komentar  "+
		 "  " +" ) "+ " values ( ?,?,?,?)");		 		  
		 	// The new row number follows the one read by Citaj_tupdate: stored redbr 4 gives 5,
		 	// and an empty table, with redbr "1", gives 2.
		 	stmt.setInt(1,Integer.parseInt(tupdate_redbr)+1);	 		
	 		stmt.setInt(2,Integer.parseInt(u_datum));
	 		stmt.setInt(3,Integer.parseInt(u_verzija));
	 		// The critical flag and the three comment lines are packed into the single komentar
	 		// column, each trimmed and separated by spaces.
	 		stmt.setString(4," Critical =  "+u_critical.trim()+" "+u_komentar1.trim()+" "+u_komentar2.trim()+" "+u_komentar3.trim());
	 	
	 		System.out.println(stmt.toString());
	 		stmt.executeUpdate();
			stmt.close();
			return true;
	 }catch (Exception sqle) {
		 sqle.printStackTrace();
		 System.out.println(sqle.getMessage());
		 // Rethrows with a readable message so the caller's catch rolls back the transaction.
		 throw new 	 Exception (Fun.Convert("Gre{ka kod dodavanja u tupdate !"+"\n"+"\n"+sqle.getLocalizedMessage()));
	 } 
 } //update tupdate 
 
 	/**
 	 * Sends a one-part plain-text notice through the given SMTP host. The sender is built from
 	 * that host name, and the subject carries the current time and the OS user name. Every failure
 	 * is printed and swallowed.
 	 */
 	private static void sendMail(String smtpMailSrv,String debugMailTo) {  
 		
 		try {
 			
 		    Date now = new Date();
			Properties fMailServerConfig = new Properties();
			fMailServerConfig.put("mail.host",smtpMailSrv);
			fMailServerConfig.put("mail.from","eclipse@" + smtpMailSrv );
			// 1.) Create mail session
			Session session = Session.getInstance(fMailServerConfig, null);
			/** 2.) Create message */
			MimeMessage message = new MimeMessage(session);
			message.setFrom(new InternetAddress( (String)fMailServerConfig.get("mail.from")));
			message.addRecipient(Message.RecipientType.TO,new InternetAddress(debugMailTo));
			message.setSubject("Downoad uspjesan  " +Fun.FormatDate(now,"dd.MM.yyyy  kk:mm:ss") + " from " +System.getProperty("user.name"));
		    /** 3.) Create message content */
			MimeBodyPart mbp1 = new MimeBodyPart();
			mbp1.setText("Update notification ");  
			Multipart mp = new MimeMultipart(); 
			mp.addBodyPart(mbp1);
			message.setContent(mp);
			/** 4.) Send Email to user */                
			Transport.send(message);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}  
 	

  
    // Main method

    public static void main(String [] args) {
    	 
    	// At least seven arguments are required. The indexing runs before the try, so fewer
    	// arguments end main with an uncaught ArrayIndexOutOfBoundsException.
    	p_poduzece  =args[0];        
    	p_nivo      =args[1];       
    	p_skladiste =args[2];       
    	p_trgovina  =args[3];       
    	p_godina    =args[4];       
    	p_status    =args[5];       
    	p_operater  =args[6]; 
    	
    	// Must be set before Spin.off so that listener callbacks from the proxied bean are spun
    	// back onto the EDT.
    	Spin.setDefaultOffEvaluator(new ListenerSpinOver());
    			    	
        KUpdate001 ppf = null;
        try {   
        	
        	
            String[] par = {"", "", "", "", "", "", "","","","","","","",""};
		 	par[0] = p_poduzece;
            par[1] = p_nivo;      
		 	par[2] = p_skladiste;
		 	par[3] = p_trgovina;  
		 	par[4] = p_godina;    
		 	par[5] = p_status;    
            par[6] = p_operater;  	    			
			par[7] = "http://updates.example/update/N/A.doc";  
				    
			par[8] = "d:/update/N/A.jpg";   
			par[9] = "";    
			
			
		// The worker bean receives the context values in slots 0–6 and its download source and
		// target paths in slots 7 and 8. Wrapping it with Spin.off makes its method calls run off
		// the EDT.
		ProgressBean progressBean = new KUpdate002(par);
    	progressBean = (ProgressBean) Spin.off(progressBean);	
		ppf = new KUpdate001(progressBean);       				
		ppf.setVisible(true);    
        }
        catch(Exception ex) {   
          KUpdate001.logger.throwing("KUpdate001","main",ex);
          ex.printStackTrace();
          System.out.println(ex.getMessage());
        } 
    }
}
