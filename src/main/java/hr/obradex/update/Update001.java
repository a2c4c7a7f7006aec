/*
 * Shows a Swing window that compares three version records and starts the program update from it.
 * The three records are the local UpdateXml configuration (u_* fields), a fresh copy of the remote
 * UpdateXml.xml saved as UpdateXmlNew.xml (n_* fields), and the newest row of the tupdate table
 * (tupdate_* fields). The constructor reads IniXml options, opens a JDBC connection, downloads the
 * remote files, builds labels and loads the changelog, in that order. Both XML loads fill the same
 * UpdateXml.opcije map, so each set of values is copied out before the next load. Work runs in
 * ProgressBean objects wrapped by Spin, and they report back through propertyChange; the "update"
 * event records the new version in tupdate and refreshes the local UpdateXml.xml.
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
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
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

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Update001 extends MyJFrame  implements  PropertyChangeListener {
	String w_prghelp        ="Update001";
	String helpDirectory    ="";
	String databaseDirectory="";
	String sNameOfPdf       ="";
	String acrobatpath      ="";
    String pdfDirectory     ="";
    String dbDriver         ="";
    String dbUrl         	="";
    String dbUser          	="";
    String dbPassword       ="";
    String dateFormat       ="";
    String tprepPath        ="";   
    String debugMailTo		="";
    /**
     * Default base address of the update files, replaced by the "fileAddress" option; it must end
     * with a slash because DonesiXml and DonesiXmlNew append "UpdateXml.xml" to it directly, while
     * DonesiChangelog inserts its own "/".
     */
    String fileAddress 		="http://www.vendor.example/update/";
    String localFileName 	= "";
    String destinationDir   ="";
	/**
	 * Opened once in the constructor and shared by Citaj_tupdate, Update_tupdate and the "update"
	 * event; it is closed when the window closes. If the driver or connection fails it stays null,
	 * and each database step then fails inside its own catch block.
	 */
	Connection 	con;
	Connection 	dbfcon; 
	/**
	 * Static startup parameters that main fills from args[0..7]; the button handlers copy the
	 * first six into slots 0..5 of the parameter array they pass on.
	 */
	static String  p_poduzece="0";
	static String  p_nivo  	 ="0";
	static String  p_skladiste="0";
	static String  p_trgovina="0";
	static String  p_godina  ="0";
	static String  p_status  ="0";
	static String  p_operater="";
	/**
	 * Controls automatic runs: "AUTOM" makes the constructor click wobrada itself, and "AUTOM-000"
	 * replaces the comment text with a banner; the value is trimmed before both comparisons.
	 */
	static String  p_autom="";
	String infilename=null;
	JLabel p0;
	JLabel p1;
	JLabel p2;
	JLabel p3;
	JLabel c1;
	JLabel c2;
	JLabel c3;
	JLabel n1;
	JLabel n2;
	JLabel n3;
	JLabel n4;
	JLabel poruka;
	String w_nazpart = "";
	/**
	 * Reference to this window for use inside the anonymous listeners, where "this" means the
	 * listener.
	 */
	Update001   tf;
	/**
	 * Optional caller window that is shown again, with a default cursor, when this window closes;
	 * null unless setParent was called.
	 */
	JFrame parent=null;
	static final Logger logger = Logger. getLogger("hr.obradex.update.Update001");
	private JProgressBar progressBar;
    private ProgressBean progressBean;
    /**
     * Set by propertyChange while the bean reports a running phase; wcancel then cancels the bean
     * instead of closing the window.
     */
    boolean working=false;
    /**
     * Newest tupdate row as read by Citaj_tupdate; these defaults remain when the table is empty
     * or a column cannot be read, and Update_tupdate inserts tupdate_redbr + 1 as the next row
     * number.
     */
    public String tupdate_redbr="1";
    public String tupdate_datum="0";
    public String tupdate_verzija="0";
    public String tupdate_komentar="";
    
    /**
     * Values from the first UpdateXml load, taken before UpdateXmlNew refills the shared map;
     * u_datum and u_verzija are passed on in slots 7 and 8 of the parameter array.
     */
    public String u_datum="";
    public String u_verzija="";
    public String u_critical="";
    public String u_komentar1="";
    public String u_komentar2="";
    public String u_komentar3="";

    /**
     * Values from the second load, read with the same keys as the u_* fields; n_datum and
     * n_verzija are what Update_tupdate writes into tupdate.
     */
    public String n_datum="";
    public String n_verzija="";
    public String n_critical="";
    public String n_komentar1="";
    public String n_komentar2="";
    public String n_komentar3="";
    
    
    /**
     * Static so that the static main can write the changelog text into w_history directly.
     */
    static JScrollPane komentar_pane;
    static JTextArea   w_komentar;
    static JScrollPane history_pane;
    static JTextArea   w_history;


	/**
	 * Public so that main can disable and re-enable wobrada while the changelog loads.
	 */
	public final JButton wobrada  = new JButton (Fun.Convert ("Obradi"));
	public final JButton wcancel  = new JButton (Fun.Convert ("Izlaz"));
	public final JButton wkontrola  = new JButton (Fun.Convert ("Kontrola instalacije"));

    public ImageIcon logo;
    private JLabel photographLabel = new JLabel();

	/**
	 * Stays 0 until the first focus gain, so the repaint-and-pause in the focus listener runs only
	 * once.
	 */
	public int Prvi_prolaz  = 0;

	/**
	 * Requires args to have at least eight entries because args[7] is read without a guard; main
	 * always passes a fourteen-slot array with the automatic flag in slot 7.
	 */
	public Update001(ProgressBean progress,String[] args){	
      super.setTitle("Web update (zadnja verzija programa)");
      p_autom     =  args[7];
      this.setSize(640, 600);
      this.tf                 = this;
      this.tf.toFront();
      this.progressBean       = progress;
      // Registered before any work starts, so every event the bean fires reaches propertyChange.
      progressBean.addPropertyChangeListener(this);
        try {
            // A failure here is only logged; construction continues and the option reads below
            // return whatever IniXml.opcije then holds, or their defaults.
            IniXml.IniXml();
      } catch (Exception ep) {
    	  logger.throwing( "Update001", "IniXml()", ep);
          ep.printStackTrace();
      }
      helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath      = IniXml.opcije.get("acrobatpath","N/A");
      dbDriver  	   = IniXml.opcije.get("dbDriver",	"N/A");
      dbUrl  	       = IniXml.opcije.get("dbUrl",		"N/A");
      dbUser 	       = IniXml.opcije.get("dbUser",	"N/A");
      dbPassword       = IniXml.opcije.get("dbPassword","N/A");
      // Unlike the other options, tprepPath defaults to null rather than a text value.
      tprepPath  	   = IniXml.opcije.get( "tprepPath",null);
      dateFormat 	   = IniXml.opcije.get("dateFormat","dd/MM/yyyy");  
      fileAddress 	   = IniXml.opcije.get("fileAddress","http://www.vendor.example/update/");   
      // Files are written relative to the working directory, which is also the default for
      // destinationDir.
      destinationDir   = IniXml.opcije.get("destinationDir",System.getProperty("user.dir"));   
      debugMailTo      = IniXml.opcije.get("debugMailTo","");   
      
            try {
                  String     databaseDriverName  =   dbDriver;	
                  System.out.println(databaseDriverName);
                  // Loads the JDBC driver class by name before asking DriverManager for the
                  // connection.
                  Class.forName(databaseDriverName).newInstance();
                  con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
            } catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
	   }


		Border raisedbevel = BorderFactory.createRaisedBevelBorder();
		Border loweredbevel = BorderFactory.createLoweredBevelBorder();
		Border compound = 	BorderFactory.createCompoundBorder(
		                raisedbevel, loweredbevel);
        photographLabel.setVerticalTextPosition(JLabel.BOTTOM);
        photographLabel.setHorizontalTextPosition(JLabel.CENTER);
        photographLabel.setHorizontalAlignment(JLabel.CENTER);
        photographLabel.setBorder( BorderFactory.createEmptyBorder (5, 5, 5, 5));
       URL url = getClass().getResource("/hr/obradex/update/update.gif");
       ImageIcon pom_sljikica  = new ImageIcon("update.gif");
        // The icon is read from "update.gif" by file name, relative to the working directory.
        if(pom_sljikica!=null){
            logo =pom_sljikica;
            photographLabel.setIcon(logo);
        }else{
            url = getClass().getResource("/hr/obradex/update/update.gif");
           if(url!=null){
              logo = new ImageIcon(url);
              photographLabel.setIcon(logo);
           }else{
  	          photographLabel.setText("Vendor d.o.o.");     	
        }
     }	
       // poruka is only assigned later in this constructor; the listener relies on focus arriving
       // after the window is shown, when poruka already exists.
       addWindowFocusListener(new WindowFocusListener(){
             public void windowLostFocus( WindowEvent ev ){
             }
             public void windowGainedFocus( WindowEvent e ){
            	 Fun.MyDebug("dobio fokusss main window-"+Prvi_prolaz+"-"+tf.isVisible());
            	 poruka.setForeground(Color.green.darker());
                  if(Prvi_prolaz==0){
                	   Prvi_prolaz = 1;
                	   // On the first focus gain the window is painted at once and the event
                	   // thread then pauses one second, so the content is visible before further
                	   // work proceeds.
                	   tf.paint( tf.getGraphics() );
                    try{
                          Thread.sleep(1000);
                    }catch (Exception ep){}
                  }
              }
       });

      // Closing the window gives control back to the parent, cancels any bean work and closes the
      // shared connection; close errors are ignored so that dispose always runs.
      this.addWindowListener(new WindowAdapter(){
   		 		public void windowClosing(  WindowEvent e ){
   		 			if(parent!=null){
   			 			parent.setVisible(true);
   			 			parent.getRootPane().setCursor(  new Cursor( Cursor.DEFAULT_CURSOR ) );
   		 			}
   			 		progressBean.cancel();
   			 		try{
   			 			con.close();
   			 		}catch(Exception ep){          	    
   			 		}
   			 		tf.setVisible (false);
   			 		tf.dispose();
		        }          
     });

  			// Downloads the remote UpdateXml.xml into the local UpdateXmlNew.xml; on failure the
  			// window is torn down the same way as on closing and construction stops here.
  			if(!DonesiXmlNew(fileAddress)){
          		System.out.println("Greška datoteka konfiguracije ne postoji na web-u  ");           		            			
    	  		if(parent!=null){
    	  			parent.setVisible(true);
    	  			parent.getRootPane().setCursor(  new Cursor( Cursor.DEFAULT_CURSOR ) );
    	  		}
           		progressBean.cancel();
    			try{
     	  			con.close();
     	  		}catch(Exception ep){          	    
     	  		}
       			tf.setVisible (false);
       			tf.dispose();
       			parent.toFront();
  			  return;
  		}


  			try {
  				// First load into UpdateXml.opcije, whose values become the u_* fields before the
  				// second load overwrites the map.
  				UpdateXml.UpdateXml();
			} catch (Exception ep) {
				  logger.throwing( "Update001", "UpdateXml()", ep);
                  ep.printStackTrace();
			}
  		
  			u_datum      =UpdateXml.opcije.get("u_datum","");
  			u_verzija   =UpdateXml.opcije.get("u_verzija","");
  			u_critical  =UpdateXml.opcije.get("u_critical","");
  			u_komentar1 =UpdateXml.opcije.get("u_komentar1","");
  			u_komentar2 =UpdateXml.opcije.get("u_komentar2","");
  			u_komentar3 =UpdateXml.opcije.get("u_komentar3","");
          	System.out.println("1. Update xml-"+u_datum);           		            			
          	System.out.println("1. Update xml-"+u_verzija);           		            			
          	System.out.println("1. Update xml-"+u_critical);           		            			
          	System.out.println("1. Update xml-"+u_komentar1+u_komentar2+u_komentar3);           		            			

          	  // Reads the newest tupdate row into the tupdate_* fields; the version comparison and
          	  // labels below depend on these values.
          	  if(!Citaj_tupdate()){
 	        		Fun.ErrDialog(null, "Greška datoteka konfiguracije ne postoji na web-u  !!!");          			
          		return;
	      	}

	  	  			try {
	  	  				// Refills the shared UpdateXml.opcije, so the reads below use the same
	  	  				// keys as before but get the values from the second load.
	  	  				UpdateXml.UpdateXmlNew();
					} catch (Exception ep) {
						  logger.throwing( "Update001", "UpdateXml()", ep);
		                  ep.printStackTrace();
					}
	  		
		  			n_datum      =UpdateXml.opcije.get("u_datum","");
		  			n_verzija   =UpdateXml.opcije.get("u_verzija","");
		  			n_critical  =UpdateXml.opcije.get("u_critical","");
		  			n_komentar1 =UpdateXml.opcije.get("u_komentar1","");
		  			n_komentar2 =UpdateXml.opcije.get("u_komentar2","");
		  			n_komentar3 =UpdateXml.opcije.get("u_komentar3","");
		          	System.out.println("   ");           		            			
		          	System.out.println("1. Update xmlNew-"+n_datum);           		            			
		          	System.out.println("1. Update xmlNew-"+n_verzija);           		            			
		          	System.out.println("1. Update xmlNew-"+n_critical);           		            			
		          	System.out.println("1. Update xmlNew-"+n_komentar1+n_komentar2+n_komentar3);           		            			


  			c1 = new JLabel( "Instalirana verzija programa (na serveru) : ");
  			try{
	            // The "already newest" text is chosen only when the local, remote and tupdate
	            // versions are all equal as integers, for example 5, 5 and 5. Any unparsable value
	            // lands in the catch block, which resets tupdate_verzija to "0" so that the parse
	            // for c3 below succeeds.
	            if(Integer.parseInt(u_verzija.trim())  ==  Integer.parseInt(n_verzija.trim()) && 
	            		Integer.parseInt(u_verzija.trim())  ==  Integer.parseInt(tupdate_verzija.trim())) {
	  			    c1 = new JLabel( "Već imate najnoviju verziju programa !!! ");
	  			    c1.setForeground(Color.red.brighter());
	            }      	  			
  			}catch(Exception ep){
  				tupdate_verzija="0";
  			}
  			String datum="  .  .    .";
	        try{
			  // Dates are stored as eight-digit YYYYMMDD strings and shown as DD.MM.YYYY.; a
			  // shorter value, such as the default "0", makes substring throw, and a fixed
			  // fallback date is shown instead.
			  datum  = tupdate_datum.substring(6)+"."+tupdate_datum.substring(4,6)+"."+tupdate_datum.substring(0,4)+".";
	        }catch(Exception ep){
	           datum   ="01/01/2000";
			}
  			c2 = new JLabel("Datum   : "+datum);  			
  			c3 = new JLabel("Verzija : "+Integer.parseInt(tupdate_verzija)); 
  			c1.setHorizontalAlignment(JLabel.LEFT);
  			c2.setHorizontalAlignment(JLabel.LEFT);
  			c3.setHorizontalAlignment(JLabel.LEFT);
  			
  			n1    = new JLabel( "Nova verzija (na webu) : ");
  			String datum_n="  .  .    .";
	        try{
			     datum_n  = n_datum.substring(6)+"."+n_datum.substring(4,6)+"."+n_datum.substring(0,4)+".";
	        }catch(Exception ep){
	  			datum_n="  .  .    .";
			}
  	        n2 = new JLabel("Datum   : "+datum_n);  			
  			// Requires n_verzija to hold an integer after trimming; a NumberFormatException here
  			// is not caught inside the constructor and reaches main's handler.
  			n3 = new JLabel("Verzija : "+Integer.parseInt(n_verzija.trim())); 
  			// Only the exact string "1" marks a critical change; anything else, including an empty
  			// value, shows "Ne".
  			if(n_critical.compareTo("1") == 0) {
  				n4 = new JLabel("Kritična promijena : Da - OBAVEZNO SKINITE NOVU VERZIJU PROGRAMA !!");           
  				n4.setForeground(Color.red);
  			}else{
  				n4 = new JLabel("Kritična promijena : Ne");           
  			}
  			n1.setHorizontalAlignment(JLabel.LEFT);
  			n2.setHorizontalAlignment(JLabel.LEFT);
  			n3.setHorizontalAlignment(JLabel.LEFT);
  			n4.setHorizontalAlignment(JLabel.LEFT);
  			n1.setForeground(Color.red.darker());
  			n2.setForeground(Color.red.darker());
  			n3.setForeground(Color.red.darker());
  			n4.setForeground(Color.red.darker());
  			
  			String datum2="  .  .    .";
	        try{
			     datum2  = u_datum.substring(6)+"."+u_datum.substring(4,6)+"."+u_datum.substring(0,4)+".";
	        }catch(Exception ep){
	  			datum2="  .  .    .";
			}
  			p0    = new JLabel( "Verzija programa na ovom kompjuteru : ");
  			p1    = new JLabel("Datum   : "+datum2);  			
  			p2    = new JLabel( "Verzija : "+u_verzija); 
  			if(u_critical.compareTo("1") == 0) {
  	  			p3    = new JLabel("Kritična promijena : Da - OBAVEZNO SKINITE NOVU VERZIJU PROGRAMA !!");           
  	  			p3.setForeground(Color.red);
  			}else{
  	  			p3    = new JLabel("Kritična promijena : Ne");           
  	  			p3.setForeground(Color.green.darker());
  			}
  			p0.setHorizontalAlignment(JLabel.LEFT);
  			p1.setHorizontalAlignment(JLabel.LEFT);
  			p2.setHorizontalAlignment(JLabel.LEFT);
  			p3.setHorizontalAlignment(JLabel.LEFT);
  			p0.setForeground(Color.green.darker());
  			p1.setForeground(Color.green.darker());
  			p2.setForeground(Color.green.darker());
  			
  			poruka = new JLabel (" ");
  			poruka.setHorizontalAlignment(JLabel.CENTER);
  			poruka.setForeground(Color.green.darker());

  			
  			// Holds the three comment lines from the local configuration, one per row; an
  			// automatic run with "AUTOM-000" replaces them with a banner.
  			w_komentar= new JTextArea(3,50); //logical lines
         	w_komentar.setLineWrap(false);
         	w_komentar.setText(u_komentar1+"\n"+u_komentar2+"\n"+u_komentar3);
            if(p_autom.trim().compareTo("AUTOM-000") == 0){
          	    w_komentar.setText("\n------ AUTOMATSKO POKRETANJE 000 --------\n");
            }
         	w_komentar.setEditable(false);
         	w_komentar.setAutoscrolls(true);
	 		w_komentar.setFont(new Font("Monospaced",Font.PLAIN, 12));
         	komentar_pane = new JScrollPane(w_komentar);
         	komentar_pane.setBackground(new Color(255,255,255));
         	komentar_pane.setBorder(compound);
         	
         	w_history= new JTextArea(10,50); //logical lines
         	w_history.setLineWrap(false);
         	w_history.setText("");
         	w_history.setEditable(false);
         	w_history.setAutoscrolls(true);
	 		w_history.setFont(new Font("Monospaced",Font.PLAIN, 12));
         	history_pane = new JScrollPane(w_history);
         	history_pane.setBackground(new Color(255,255,255));
         	history_pane.setBorder(compound);
  			
   			JPanel textControlsPane = new JPanel();
  			  // The range starts at 0..100, but the "records" event later replaces the maximum
  			  // with the reported record count.
  			  progressBar = new JProgressBar(0, 100);
              progressBar.setValue( 0 );
              progressBar.setStringPainted( true );

              final JButton whelp = new JButton(Fun.Convert("Pomoć"));
	          whelp.setMnemonic(KeyEvent.VK_P);
  	      	  wcancel.setMnemonic(KeyEvent.VK_I);
	      	  wobrada.setMnemonic(KeyEvent.VK_O); 
   	      	 
    	  	  // Starts the update with a fourteen-slot parameter array: slots 0..5 come from the
    	  	  // static parameters, slot 6 names this screen, and slots 7 and 8 carry the local
    	  	  // date and version.
    	  	  wobrada.addActionListener(new ActionListener(){
           	      	public void actionPerformed(ActionEvent e){
          	      		String para[]={"","","","","","","","","","","","","",""};
          	      		para[0]      = p_poduzece;
      	      			para[1]      = p_nivo;
      	      			para[2]      = p_skladiste;
          	      		para[3]      = p_trgovina;
      	      			para[4]      = p_godina;
      	      			para[5]      = p_status;
      	      			para[6]      = "Update001";			
      	      			para[7]      = u_datum;			
      	      			para[8]      = u_verzija;			
              	      	try{
                            // The message is cleared just before the length check, so the start
                            // branch always runs.
                            poruka.setText("");
                      		if (poruka.getText().length()==0){
                      			String opis="Proces u toku, pričekajte malo";
                      			poruka.setForeground(Color.red);
                      			poruka.setText(opis);                      	
                            		System.out.println("Poceo ----------");
   	                             // Starts this window's bean, which main created as Update002 and
   	                             // wrapped through Spin.off.
   	                             progressBean.start(para);
           		            	   // The notification mail is sent only when debugMailTo is set,
           		            	   // and any failure is ignored so the update continues.
           		            	   if(debugMailTo.compareTo("") != 0) {
              		            	   try{
              		            		   	  String smtpMailSrv   =IniXml.opcije.get("smtpMailSrv","mail.vendor.example");   
              		            		      sendMail(smtpMailSrv,debugMailTo);
                  		            	   }catch(Exception ep){}
             		            	}
          	                    tf.setVisible(false);
  	                            // The evaluator must be set before Spin.off wraps the new bean;
  	                            // the Update003 window takes over, this window is disposed, and
  	                            // its wobrada is clicked to start at once.
  	                            Spin.setDefaultOffEvaluator (new ListenerSpinOver ());
  	                            Update003 ppf= null;
  	                            try {                        
				                       // This local variable shadows the field, so the field still
				                       // refers to this window's bean.
				                       ProgressBean progressBean = new Update003_1(para);	
  	                               ppf                       = new Update003((ProgressBean) Spin.off(progressBean),para);
  	                               ppf.setVisible (true);
           		                   tf.dispose();
           		                ppf.wobrada.doClick(); 
  	                            } catch (Exception ex) {
  	                                logger.throwing( " Update003", "main", ex);           
                                    ex.printStackTrace();
  	                                Fun.ErrDialog(ppf,ex.getMessage() );			
                                 }

                      		}else{ 
                      			poruka.setForeground(Color.red);
                      		}
                		  }catch (Exception ex) {
                    	  ex.printStackTrace();
                     }
                   }
      	      });
    		  // While working is true only the bean is cancelled and the window stays open;
    		  // otherwise the window closes and the parent is shown again.
    		  wcancel.addActionListener(new ActionListener(){
           	      	public void actionPerformed(ActionEvent e){
            	  		if(working){
            	  			progressBean.cancel();
              	  		}else{
                	  		tf.setVisible (false);
                			if(parent!=null){
                				parent.setVisible(true);
                				parent.getRootPane().setCursor(  new Cursor( Cursor.DEFAULT_CURSOR ) );
                			}
                	  		tf.dispose();	            	  			
              	  		}
          	      	}
    		  } );

    		  whelp.addActionListener(new ActionListener(){
           	  		public void actionPerformed(ActionEvent A){
           	  			// Opens the PDF named after w_prghelp inside helpDirectory through
           	  			// Fun.run.
           	  			String ppp[]={helpDirectory+"/"+w_prghelp+".pdf"};
           	  			try{
           	  			   Fun.run(ppp);                                                                       			
           	  			}catch (Exception e){
	                         e.printStackTrace(); 	  				
           	  			}
       	      		}
    		  } );

      	 
    		  // Goes straight to the Update003 check with the same parameters as wobrada, without
    		  // starting this window's bean, sending mail or hiding the window first.
    		  wkontrola.addActionListener(new ActionListener(){
           	      	public void actionPerformed(ActionEvent e){
          	      		String para[]={"","","","","","","","","","","","","",""};
          	      		para[0]      = p_poduzece;
      	      			para[1]      = p_nivo;
      	      			para[2]      = p_skladiste;
          	      		para[3]      = p_trgovina;
      	      			para[4]      = p_godina;
      	      			para[5]      = p_status;
      	      			para[6]      = "Update001";			
      	      			para[7]      = u_datum;			
      	      			para[8]      = u_verzija;			
              	      	try{
                            poruka.setText("");
                      		if (poruka.getText().length()==0){
                      			String opis="Proces u toku, pričekajte malo";
                      			poruka.setForeground(Color.red);
                      			poruka.setText(opis);                      	
  	                            Spin.setDefaultOffEvaluator (new ListenerSpinOver ());
  	                            Update003 ppf= null;
  	                            try {
				                       ProgressBean progressBean = new Update003_1(para);	
  	                               ppf                       = new Update003((ProgressBean) Spin.off(progressBean),para);
  	                               ppf.setVisible (true);
           		                   tf.dispose();
           		                ppf.wobrada.doClick(); 
  	                            } catch (Exception ex) {
  	                                logger.throwing( " Update003", "main", ex);           
                                    ex.printStackTrace();
  	                                Fun.ErrDialog(ppf,ex.getMessage() );			
                                 }

                      		}else{ 
                      			poruka.setForeground(Color.red);
                      		}
                		  }catch (Exception ex) {
                    	  ex.printStackTrace();
                     }
                   }
      	      });
    		  
   	      	 
   	      	JPanel por= new JPanel();
  	      	por.setLayout(new GridLayout());
  	      	por.add(poruka);
  	      	por.setPreferredSize(new Dimension(590,20)); 
  			por.setBackground(new Color(255,255,234));

  			
 		    // Each name in these constraints must match the key used in textControlsPane.add
 		    // below. The c labels form a right column starting 350 pixels in. The p labels stack
 		    // on the left, and each n label shares the top of the p label on its row. The buttons
 		    // are placed relative to wcancel, which sits left of the horizontal centre.
 		    String[]       constraints = {
			   "photographLabel.left=form.left-5","photographLabel.top=form.top-5","c1.left=form.left+350","c1.right=form.right-20","c1.top=form.top+10",
 		       "c2.left=form.left+350","c2.right=form.right-20","c2.top=c1.bottom+5",
  		       "c3.left=form.left+350","c3.right=form.right-20","c3.top=c2.bottom+5",
  		       "p0.left=form.left+20","p0.right=form.right-20","p0.top=c3.bottom+20",
   		       "p1.left=form.left+20","p1.right=form.right-20","p1.top=p0.bottom+5",
    		       "p2.left=form.left+20","p2.right=form.right-20","p2.top=p1.bottom+5","p3.left=form.left+20","p3.right=form.right-20","p3.top=p2.bottom+5",
   		       "n1.left=c1.left","n1.right=form.right-20","n1.top=p0.top",
  		       "n2.left=c2.left","n2.right=form.right-20","n2.top=p1.top",
    		       "n3.left=c3.left","n3.right=form.right-20","n3.top=p2.top","n4.left=c3.left","n4.right=form.right-20","n4.top=p3.top",
    		       "komentar_pane.left=form.left+20","komentar_pane.top=p3.bottom+10","komentar_pane.bottom=komentar_pane.top+60","komentar_pane.right=form.right-20",    
    		       "history_pane.left=form.left+20","history_pane.top=komentar_pane.bottom+10","history_pane.bottom=progressBar.top-15","history_pane.right=form.right-20",    
 		       "progressBar.left=form.left+20","progressBar.right=form.right-20","progressBar.bottom=por.top-15",
               "por.bottom=wcancel.top-15","por.hcenter=form.hcenter",               
               "wcancel.bottom=form.bottom-8","wcancel.right=form.hcenter-40","wobrada.bottom=wcancel.bottom","wobrada.top=wcancel.top","wobrada.right=wcancel.left-8","wkontrola.bottom=wcancel.bottom",
               "wkontrola.top=wcancel.top","wkontrola.left=wcancel.right+8","whelp.bottom=wcancel.bottom","whelp.top=wcancel.top","whelp.left=wkontrola.right+8"
		    };
			XmFormLayout mfm = new XmFormLayout(constraints);
	        textControlsPane.setLayout(mfm);				
			textControlsPane.setBackground(new Color(255,255,234));
            textControlsPane.add("photographLabel", photographLabel);

            
			textControlsPane.add( "c1", c1 );
           	textControlsPane.add( "c2", c2 );
           	textControlsPane.add( "c3", c3 );
			textControlsPane.add( "p0", p0 );
           	textControlsPane.add( "p1", p1 );
           	textControlsPane.add( "p2", p2 );
           	textControlsPane.add( "p3", p3 );
          	textControlsPane.add( "n1", n1 );
           	textControlsPane.add( "n2", n2 );
          	textControlsPane.add( "n3", n3 );
          	textControlsPane.add( "n4", n4 );
    		textControlsPane.add( "komentar_pane", komentar_pane );
    		textControlsPane.add( "history_pane", history_pane );
          	textControlsPane.add("progressBar", progressBar);
          	textControlsPane.add("por", por);
        	textControlsPane.add("wcancel", wcancel);
        	textControlsPane.add("wobrada", wobrada);
        	textControlsPane.add("wkontrola", wkontrola);
        	textControlsPane.add("whelp", whelp);

        	this.setContentPane(textControlsPane);
        	Fun.center(this);
            // Downloads Changelog.txt and shows it in the history area; wobrada is enabled on both
            // outcomes, and only the history text differs.
            if(!DonesiChangelog(fileAddress)){
  	      		System.out.println("Greška datoteka Changelog.txt ne postoji na web-u  ");           		            			
  	      		w_history.setText("Greška kod čitanja Changelog.txt na web-u  ");           		            			
  	      		poruka.setText(" ");           		            			
	           	wobrada.setEnabled(true);
           	}else{
           		w_history.setText(Citaj_file("Changelog.txt"));
           		w_history.select(0, 0);
  	      		poruka.setText(" ");           		            			
	           	wobrada.setEnabled(true);
           	}    			
           	// automatic start: run the update without user interaction
           	if(p_autom.trim().compareTo("AUTOM") == 0){
           // Clicking here, at the end of construction, starts the update with every label and the
           // changelog already in place.
           wobrada.doClick();
           
           	}
   }

	/**
	 * Must be called before the window closes for the caller to be shown again; main does not call
	 * it.
	 */
	public void setParent(JFrame par){
		parent=par;
	}

	   	/**
	   	 * Receives the bean's events by property name. Assert.isEDT checks that they arrive on the
	   	 * event thread, which the ListenerSpinOver evaluator set before Spin.off provides. Except
	   	 * for "greska", whose value is a String, and "update" and "run_N/A_run", whose values are
	   	 * unused, each handled event carries a Long. Several events may share one listener call
	   	 * only in the sense that the checks are independent ifs, and each sets working to match
	   	 * the phase it reports.
	   	 */
	   	public void propertyChange(PropertyChangeEvent evt) {
      		Assert.isEDT();
            String evname=evt.getPropertyName();
            if ("001".equals(evname) ) {
               long ins=(Long)evt.getNewValue(); 
               wobrada.setEnabled(false);
               progressBar.setValue((int)ins);
               poruka.setForeground(Color.green.darker());
               poruka.setText(Fun.Convert(" Download in progres..... !"));
               working=false;
            }	   		   		  
            // Marks the check phase: both buttons are disabled and the bar becomes indeterminate,
            // so the user cannot cancel during the check.
            if ("002".equals(evname) ) {
               long ins=(Long)evt.getNewValue(); 
               progressBar.setValue((int)ins);
               wobrada.setEnabled(false);
               wcancel.setEnabled(false);
               poruka.setForeground(Color.green.darker());
               progressBar.setIndeterminate(true);
               poruka.setForeground(Color.green.darker());
               poruka.setText(Fun.Convert("Update je završen - Kontroliram istalaciju !"));
               working=true;
            }	   		   		  
            if ("001ERROR".equals(evname) ) {
               long ins=(Long)evt.getNewValue(); 
               progressBar.setValue((int)ins);
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert(" Greška kod  parametra obrade - ili je nema ili je več zaključena !"));
               working=false;
            }	   		   		  
            if ("002ERROR".equals(evname) ) {
               long ins=(Long)evt.getNewValue(); 
               progressBar.setValue((int)ins);
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert(" Greška kod  skidanja nova verzije programa - provjeri internet!"));
               working=false;
            }	   		   		  
          if ("run_N/A_run".equals(evname)) {
            	Fun.MyDebug("N/A 001");
           	   	progressBar.setIndeterminate(true);
           	   	Fun.MyDebug("N/A 002");
           }	   		   		  
	   		   		  
	// The record count becomes the bar maximum, so later "value" and "inserted" positions are
	// measured against it.
	if ("records".equals(evname) ) {
            long rec=(Long)evt.getNewValue(); 
            progressBar.setMaximum((int)rec); 
            working=true;
         }
        if ("value".equals(evname) ) {
          long status=(Long)evt.getNewValue(); 
          progressBar.setValue((int)status);
       }
        // Shows the final count using the grammatical form that Padez picks.
        if ("inserted".equals(evname) ) {
            long ins=(Long)evt.getNewValue(); 
            progressBar.setValue((int)ins);

              poruka.setForeground(Color.green.darker());
              poruka.setText(Fun.Convert(Padez((int)ins)));
              working=false;

        }
        if ("Kontroliram".equals(evname) ) {
            progressBar.setIndeterminate(false);
            poruka.setForeground(Color.green.darker());
            poruka.setText(Fun.Convert("kontroliram-------!"));
            Fun.MyDebug("kontrolirammmmmmmmm");
            working=true;
        }
        
        if ("files".equals(evname) ) {
        	progressBar.setIndeterminate(false);
            poruka.setForeground(Color.green.darker());
            poruka.setText(Fun.Convert(" Proces je završen - ponovo pokrenite program - izlazim za 10 s !"));
            Fun.MyDebug("gotovooooo");
            working=false;
          }
        
        
        // Records the new version and refreshes the local UpdateXml.xml from the web inside one
        // transaction. When Update_tupdate throws, the commit is skipped, the insert is rolled
        // back and autocommit is restored. DonesiXml reports problems through its return value,
        // which is not used here.
        if ("update".equals(evname)){
		    try{
          			con.setAutoCommit(false);
          			Update_tupdate();
          			DonesiXml(fileAddress); //skoro novu verziju konfiguracije za update001 i update002 
                    con.commit();
 				    con.setAutoCommit(true);            
		    }catch (Exception sqle) {
		     	  try{
		              con.rollback();
			 	   	   con.setAutoCommit(true);
		     	  }catch (Exception  e) {}
		     	  sqle.printStackTrace();
		    }
          }

        // Shows the error text sent by the bean in red and leaves the working state.
        if ("greska".equals(evname) ) {
                  String opis= ((String)evt.getNewValue()).toString();
          	  poruka.setForeground(Color.red);
                  poruka.setText(opis);
              working=false;
        }
        
   	}

	   	// message text with the Croatian grammatical form matching the record count
	   	private String Padez(int sta){
	   		// Examples: 2, 3, 4, 22 or 112 end in 2..4 and are outside 12..14, so they get
	   		// "sloga". 21 and 1 end in 1, are not 11, and get "slog". 11, 12..14, 5 and 0 get
	   		// "slogova". Only 12..14 themselves are excluded from the first rule, so 112 still
	   		// takes "sloga".
	   		String res="";
            int mod  =sta%10;
            if((mod==2 || mod==3 || mod==4) && !(sta>=12 && sta<=14)){
	     	       res="Obra|eno "+sta+" sloga.";
            }else{
            	if(mod==1 && sta!=11){
            		res="Obra|en "+sta+" slog.";
            	}else{
             		res="Obra|eno "+sta+" slogova.";
            	}
            }
            return res;
	   	}
	   	
	   /**
	    * Copies the remote UpdateXml.xml over the local UpdateXml.xml in 1024-byte chunks. The
	    * local file is opened before the connection, so a failed download leaves it empty or
	    * partial. A read or close failure returns false; open and read failures also show a
	    * dialog. Other exceptions, such as a malformed address or an unwritable file, are printed
	    * and the method still returns true.
	    */
	   private boolean DonesiXml(String p_fileAddress){	   		
  		int size = 1024;

  		URL fileUrl = null;
  		String fileAddress=p_fileAddress+"UpdateXml.xml";
  		String localFileName="UpdateXml.xml";
  		
  		OutputStream os = null;
  		URLConnection URLConn = null;
  		InputStream is = null;

  		int ByteRead,ByteWritten=0;

  		try {
  			fileUrl = new URL(fileAddress);

  			os = new BufferedOutputStream(new FileOutputStream(localFileName));

  			URLConn = fileUrl.openConnection();
  			try{
	  			is = URLConn.getInputStream();
	  			byte[] buf = new byte[size];

	  			while ((ByteRead = is.read(buf)) != -1) {

	  				os.write(buf, 0, ByteRead);
	  				ByteWritten += ByteRead;
	  			}
	  			try{
	  				is.close();
	  				os.close();
	  	  		    return true;
	  			}catch(IOException e){
	  				e.printStackTrace();
	  	  			System.out.println("--greska kod is close-");
	  	  		    return false;
	  			}
  			}catch (IOException e) {
  	            Fun.MyDebug("greskaa kod otvaranja urla - update.xml");           		            			
  				e.printStackTrace();
  				Fun.ErrDialog(null, "Greška datoteka konfiguracije  \n "+fileAddress+" \n ne postoji !!  \n Pokušajte kasnije !!!" );          			
    	  		return false ;
  				
  			}
  			
  		} catch (Exception e) {
  			e.printStackTrace();

  		}
             		         	      		
   	  		return true ;
  	}
	   	/**
	   	 * Same download as DonesiXml, but the remote file is saved as UpdateXmlNew.xml, so the
	   	 * constructor can compare versions without overwriting the local UpdateXml.xml.
	   	 */
	   	private boolean DonesiXmlNew(String p_fileAddress){	   		
	  		int size = 1024;

 	  		URL fileUrl = null;
	  		String fileAddress=p_fileAddress+"UpdateXml.xml";
	  		String localFileName="UpdateXmlNew.xml";
	  		
	  		OutputStream os = null;
	  		URLConnection URLConn = null;
	  		InputStream is = null;

	  		int ByteRead,ByteWritten=0;

	  		try {
	  			fileUrl = new URL(fileAddress);

	  			os = new BufferedOutputStream(new FileOutputStream(localFileName));

	  			URLConn = fileUrl.openConnection();
	  			try{
		  			is = URLConn.getInputStream();
		  			byte[] buf = new byte[size];

		  			while ((ByteRead = is.read(buf)) != -1) {

		  				os.write(buf, 0, ByteRead);
		  				ByteWritten += ByteRead;
		  			}
		  			try{
		  				is.close();
		  				os.close();
		  	  		    return true;
		  			}catch(IOException e){
		  				e.printStackTrace();
		  	  			System.out.println("--greska kod is close-");
		  	  		    return false;
		  			}
	  			}catch (IOException e) {
	  	            Fun.MyDebug("greskaa kod otvaranja urla - update.xml");           		            			
	  				e.printStackTrace();
	  				Fun.ErrDialog(null, "Greška datoteka konfiguracije  \n "+fileAddress+" \n ne postoji !!  \n Pokušajte kasnije !!!" );          			
	    	  		return false ;
  				
	  			}
	  			
	  		} catch (Exception e) {
	  			e.printStackTrace();

	  		}
	             		         	      		
	   	  		return true ;
	  	}

      /**
       * Saves the remote Changelog.txt under the same name in the working directory; unlike the
       * XML downloads it shows no dialog on failure, and it adds a "/" between the base address
       * and the file name.
       */
      private boolean DonesiChangelog(String p_fileAddress){

		int size = 1024;

		URL fileUrl = null;
  		String fileAddress=p_fileAddress+"/"+"Changelog.txt"; 
  		String localFileName="Changelog.txt"; 
 		
		OutputStream os = null;
		URLConnection URLConn = null;
		InputStream is = null;

		int ByteRead,ByteWritten=0;

		try {
			System.out.println("1="+fileAddress);           		            			
			
			fileUrl = new URL(fileAddress);

			os = new BufferedOutputStream(new FileOutputStream(localFileName));

			URLConn = fileUrl.openConnection();
			try{
	  			is = URLConn.getInputStream();
				byte[] buf = new byte[size];

				while ((ByteRead = is.read(buf)) != -1) {

					os.write(buf, 0, ByteRead);
					ByteWritten += ByteRead;
				}
				try{
					is.close();
	  				os.close();
	  	  		    return true;
	  			}catch(IOException e){
	  				e.printStackTrace();
	  	  			System.out.println("--greska kod is close changelog-");
	  	  		    return false;
	  			}
			}catch (IOException e) {
	            Fun.MyDebug("greskaa kod otvaranja urla - changelog");           		            			
				e.printStackTrace();
	    	  		return false ;
			}
			
		} catch (Exception e) {
			e.printStackTrace();

		}
           		         	      		
 	  		return true ;
	}

        private boolean Citaj_tupdate(){

        	try{
                 // The subquery picks the highest redbr, so the first row of that number is taken.
                 // For example, with a maximum redbr of 7, Update_tupdate later inserts 8.
                 String sql="select * from tupdate where  redbr    =( select max(redbr) from tupdate) order by 1,2,3 ";
                 Statement stmt_read = con.createStatement ();

                 ResultSet rs=stmt_read.executeQuery(sql);
                          	
                 if(rs.next() ){
                 	try{
                 	   // Each column is read in its own try block, so a missing or null column
                 	   // falls back to its default without losing the others.
                 	   tupdate_redbr   = rs.getString("redbr").trim();
                	}catch (Exception sqle) {      
           		 	       tupdate_redbr="1"; 
                 	}
                 	try{
                 	    tupdate_datum   = rs.getString("datum").trim();
                	}catch (Exception sqle) {      
           		 	       tupdate_datum="0"; 
                 	}
                 	try{
           		    tupdate_verzija= rs.getString("verzija").trim();
                 	}catch (Exception sqle) {      
           		 	       tupdate_verzija="0"; 
                	}
                 	try{
           		    tupdate_komentar= rs.getString("komentar").trim();
                 	}catch (Exception sqle) {      
            		 	    tupdate_komentar=""; 
                  	}
                }else{
                	 // On an empty table redbr stays "1", so the first insert gets number 2.
                	 tupdate_redbr   = "1";
                }	         
           		rs.close();            
            	stmt_read.close();
        	 }catch (Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
           }


        	return true;
        	
        }

        /**
         * Inserts the next tupdate row: redbr + 1, the remote date and version as integers (0 when
         * they do not parse), and a comment built from the local critical flag and comment lines.
         * Any failure is rethrown as one Exception, so the "update" handler can roll back.
         */
        private boolean Update_tupdate() throws Exception{

        	try{
                   PreparedStatement stmt = con.prepareStatement ("insert into tupdate (  redbr    ,  datum    ,  verzija  ,  komentar     )  values ( ?,?,?,?)" );
            	   stmt.setInt( 1, Integer.parseInt(tupdate_redbr)+1);
            	   try{
            	      stmt.setInt( 2, Integer.parseInt(n_datum));
                   }catch (Exception sqle) {
            		      stmt.setInt( 2,0);
                   }            		   
                   try{
                      stmt.setInt( 3, Integer.parseInt(n_verzija));
               	   }catch (Exception sqle) {
                 		  stmt.setInt( 3,0);
               	   } 
           		 
            	   stmt.setString(4,  " Critical =  "+u_critical.trim()+" "+u_komentar1.trim()+" "+u_komentar2.trim()+" "+u_komentar3.trim());
            	   System.out.println(stmt.toString());
           	       stmt.executeUpdate ();
           	       stmt.close();

                 return true;
        	 }catch (Exception sqle) {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
                 throw new Exception(Fun.Convert("Gre{ka kod dodavanja u tupdate !\n\n" + sqle.getLocalizedMessage()));
             }

        }
   	

	   	
	   	
        /**
         * Sends a notification mail through the given SMTP host, with a sender address made from
         * that host name and a subject holding the current time and the local user name. The
         * message has two parts: a short text and the file resources/logo.jpg from the working
         * directory. Every failure is only printed.
         */
        private static void sendMail(String smtpMailSrv,String debugMailTo) {

            try {
                    Date now=new Date();
      			Properties fMailServerConfig = new Properties();
      			fMailServerConfig.put("mail.host", smtpMailSrv);
      			fMailServerConfig.put("mail.from", "update@"+ smtpMailSrv);
      			// No authenticator is given, so sending relies on the host accepting
      			// unauthenticated mail.
      			Session session = Session.getInstance(fMailServerConfig, null);
                MimeMessage message = new MimeMessage(session);
                message.setFrom(new InternetAddress((String)fMailServerConfig.get("mail.from")));
                message.addRecipient(Message.RecipientType.TO,new InternetAddress(debugMailTo));
                	 message.setSubject("Downoad uspjesan  "+Fun.FormatDate(now,"dd.MM.yyyy  kk:mm:ss")+ " from "+System.getProperty("user.name"));
                MimeBodyPart mbp1 = new MimeBodyPart();
               mbp1.setText("Update notification ");         

             // create the second message part
               MimeBodyPart attachment = new MimeBodyPart();
               // attach the file to the message
               FileDataSource fds = new FileDataSource(
                           "resources/logo.jpg");
               attachment.setDataHandler(new DataHandler(fds));
               attachment.setFileName(
               		"resources/logo.jpg");

            Multipart mp = new MimeMultipart();
                mp.addBodyPart(mbp1);
                mp.addBodyPart(attachment);
         // add the Multipart to the message
              message.setContent(mp);
              Transport.send(message);

              } catch(Exception e) {
                e.printStackTrace();
              }
            }
                      		        
	
    /**
     * Returns the file's lines, each followed by "\n", after a leading space and ending with a
     * closing marker. On a read error it returns the text gathered so far, at minimum the single
     * space. The reader uses the platform's default character set.
     */
    private String Citaj_file(String inf){
    	String result=" ";	
   		String slog="";
    	try{
    		Fun.MyDebug("citam file  changelog");           		            			
    		BufferedReader rdr = new BufferedReader(new InputStreamReader(new FileInputStream(inf)));
        	while(slog!=null){
       			slog   = rdr.readLine();
        		if (slog==null) break;
           			result=result+slog+"\n";
           	}
        	result=result+"< --- kraj --- >";
    		try{
    	    	  rdr.close ();          
    		}catch (Exception e ){
        			Fun.MyDebug("Greska kod zatvaranja changelog");           		            			
    		}
    
           	} catch (  Exception e) {
    	 e.printStackTrace();
         System.out.println(e.getMessage());
         Fun.MyDebug("Greska kod citanja sadrzaja changelog"); 
    	}
        
        return  result;
    }

	   	
    /**
     * Requires at least seven arguments; the eighth, the automatic flag, is optional and becomes
     * empty when missing.
     */
    public static void main(String[] args){
  	 p_poduzece  = args[0];
	 p_nivo      = args[1];
	 p_skladiste = args[2];
	 p_trgovina  = args[3];
 	 p_godina    = args[4];
	 p_status    = args[5];
	 p_operater  = args[6];
	  try{
	     p_autom     = args[7];
	  }catch (Exception ep){
	     p_autom="";	        		
      }  	
        Spin.setDefaultOffEvaluator (new ListenerSpinOver ());
        Update001 ppf= null;
        try {
            String para[]={"","","","","","","","","","","","","",""};
            para[0]   = p_poduzece;
            para[1]   = p_nivo;
            para[2]   = p_skladiste;
            para[3]   = p_trgovina;
            para[4]   = p_godina;
            para[5]   = p_status;
            para[6]   = p_operater;
            // The automatic flag goes in slot 7, where the constructor reads it without a guard.
            para[7]   = p_autom;
            para[8]   = "d:/update/N/A.jpg";
            para[9]   = "";
       
            // Creates the bean for this window as Update002 and wraps it with Spin before passing
            // it on.
            ProgressBean progressBean = new Update002(para);	
            ppf                       = new Update001((ProgressBean) Spin.off(progressBean),para);
            ppf.setVisible (true);
            // From here on the window shows a busy state while the changelog is fetched again on
            // the calling thread.
            ppf.progressBar.setIndeterminate(true);
            ppf.poruka.setForeground(Color.green.darker());
            ppf.poruka.setText("Učitavam novitete s web-a , pričekajte malo !");
 		    ppf.wobrada.setEnabled(false);
            ppf.progressBar.setIndeterminate(true);
            // Paints the window at once so the loading message appears before the download blocks
            // this thread.
            ppf.tf.paint( ppf.tf.getGraphics() );
		    // Repeats the changelog download that the constructor already made, and re-enables
		    // wobrada on both outcomes.
		    if(!ppf.DonesiChangelog(ppf.fileAddress)){
		  	      		System.out.println("Greška datoteka Changelog.txt ne postoji na web-u  ");           		            			
		  	      		w_history.setText("Greška kod čitanja Changelog.txt na web-u  ");           		            			
		  	      		ppf.poruka.setText(" ");           		            			
			           	ppf.wobrada.setEnabled(true);
		    }else{
		       		w_history.setText(ppf.Citaj_file("Changelog.txt"));
		       		w_history.select(0, 0);
		  	      		ppf.poruka.setText(" ");           		            			
			           	ppf.wobrada.setEnabled(true);
		    }    			
	           		            			
            ppf.poruka.setText(" ");           		            			
            ppf.progressBar.setIndeterminate(false);
            Fun.MyDebug("----main gotov-----");
	        } catch (Exception ex) {
                logger.throwing( "Update001", "main", ex);           
 	            ex.printStackTrace();
                    System.out.println(ex.getMessage());
          }
   }
  	
}
