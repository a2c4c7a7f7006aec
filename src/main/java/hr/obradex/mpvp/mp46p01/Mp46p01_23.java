/*
 * Builds a small Swing form for one company, level, warehouse, store, year, status and operator,
 * taken from the first seven arguments, and runs status updates on the tpromc_prep table for that
 * company, year and store. The Ok button goes ahead only when both ends of the record range hold
 * the same text, and then marks every open row whose kolinv is zero. work001 scans open rows with
 * nonzero kolinv and marks each one whose komentar ends in "racun MP" and whose number has no row
 * in tizdsta_mp. The p_ fields filled from the arguments are the query parameters for every
 * statement, and each database method fetches con from IniXml again before using it. Startup goes
 * through main, which builds one instance and has it build and show a second.
 */
package hr.obradex.mpvp.mp46p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The frame registers itself as an ActionListener, but every button gets its own anonymous
 * listener. Each constructor call reassigns the static f1, so after main has run it refers to the
 * frame built in main_1.
 */
public class Mp46p01_23 extends MyJFrame implements ActionListener {
    
  public	 String  	   w_prghelp = "Mp46p01_23"; 
  public  String helpDirectory  = "";  
  public  String databaseDirectory = "";  
  public  String sNameOfPdf = "";
  public  String acrobatpath = "";
  public  String pdfDirectory = "";
  public  String dbDriver = "";
  public  String dbUrl = "";
  public  String dbUser = "";
  public  String dbPassword = "";
  public  Connection con;
  /**
   * Used only as the base name of the report file in sNameOfPdf.
   */
  public  String naziv_cjenika       = "Rekapitulacija primki"; 
  public  static  JFrame frame;
  /**
   * These context values start as "0" (operator as empty). The constructor overwrites them from
   * args, and main_1 does so again. They reach every query as strings through setString.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  public String w_filter = "";
  
  /**
   * Red status line for the form. The constructor fills it with spaces so it reserves width in the
   * layout before any message is shown.
   */
  protected JLabel poruka;
  
  public String werrmsg = " ";
  
  public JFormattedTextField w_sifartod;
  public JFormattedTextField w_sifartdo;
  public JFormattedTextField w_primkaod;
  public JFormattedTextField w_primkado;
  public JFormattedTextField w_datumod;
  public JFormattedTextField w_datumdo;

  public final JButton wartikli;

  PreparedStatement stmt1;

  public Tporez_Combo Csifporod;
  public Tporez_Combo Csifpordo;
  public JCheckBox b_sifart;
  public JCheckBox b_barcode;
  public JCheckBox b_select;
  
   /**
    * Static, so it is shared by every instance. It holds whichever article-code field last lost
    * focus and is passed to Mp25p01_art as the target. It stays null until one of those two fields
    * has lost focus at least once.
    */
   public static JComponent p_artikal;
   public static Mp46p01_23 f1;

  /**
   * Needs at least seven arguments, read by position. With fewer, an
   * ArrayIndexOutOfBoundsException is thrown before any component exists.
   */
  public Mp46p01_23(String args[]){
    super.setTitle("Kontrola");
    f1 = this;    
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    
	   
      
   // A failure to load the settings is only printed. Construction continues, and each lookup below
   // passes "N/A" as its default.
   try {
     IniXml.IniXml();
          }
   catch(Exception ep) {     
  	 ep.printStackTrace();
     }
    	
   helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A"); 
   databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
   pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
   acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A"); 
   dbDriver      = IniXml.opcije.get("dbDriver", "N/A");
   dbUrl      = IniXml.opcije.get("dbUrl", "N/A");    
   dbUser     = IniXml.opcije.get("dbUser", "N/A");    
   dbPassword  = IniXml.opcije.get("dbPassword", "N/A");
   
   // The parts are joined with no separator, so pdfDirectory must end in one to name a file inside
   // it. For example, "out/" gives "out/Rekapitulacija primki.pdf".
   sNameOfPdf = pdfDirectory +naziv_cjenika +".pdf";        
    
   // Neither pattern has grouping or decimals, so the fields show and parse plain whole numbers
   // such as 999999999.
   DecimalFormat f_sifart = new DecimalFormat("########0");
   DecimalFormat f_sifrogr = new DecimalFormat("###0");

   w_sifartod = new JFormattedTextField(f_sifart);
   w_sifartdo = new JFormattedTextField(f_sifart);
   w_primkaod = new JFormattedTextField(f_sifrogr);
   w_primkado = new JFormattedTextField(f_sifrogr);
   w_datumod = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy")); 
   w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy")); 

   b_sifart  = new JCheckBox();
   b_barcode = new JCheckBox();
   b_select = new JCheckBox();

   
   // The article range covers every code from 0 to 999999999. Both ends of the record range start
   // at the same value, so the Ok check passes without editing.
   w_sifartod.setValue(new Integer(0));   
   w_sifartdo.setValue(new Integer(999999999));   
   w_primkaod.setValue(new Integer(100951));
   w_primkado.setValue(new Integer(100951));
   w_datumdo.setValue(new java.util.Date());
   
   
   // Takes today's date from w_datumdo, sets the day to 1 and the month to January, and stores the
   // result as the start date; the time of day is kept. For example, a run in mid-June shows 01.01
   // of that same year as the start and today as the end.
   GregorianCalendar dod = new GregorianCalendar();
   
   dod.setTime((java.util.Date)w_datumdo.getValue());
   dod.set(Calendar.DAY_OF_MONTH, 1);
   dod.set(Calendar.MONTH, 0);
   java.util.Date odset = new java.util.Date();
   odset.setTime(dod.getTimeInMillis());
   w_datumod.setValue(odset);
   // Sets the end field to a fresh current time, taken after the start date was derived.
   w_datumdo.setValue(new java.util.Date());
   
   JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
   JLabel w_sifartdoLabel = new JLabel(Fun.Convert(" do "));
   JLabel w_primkaodLabel = new JLabel(Fun.Convert("Od zapisnika "));
   JLabel w_primkadoLabel  = new JLabel(Fun.Convert(" do "));
   JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
   JLabel w_datumdoLabel  = new JLabel(Fun.Convert(" do "));
   JLabel b_sifartLabel  = new JLabel(Fun.Convert("Obra\u0111eni"));
   JLabel b_barcodeLabel  = new JLabel(Fun.Convert("Za obraditi"));
   JLabel b_selectLabel  = new JLabel(Fun.Convert("Odabrat/Skinuti"));
   
   w_sifartodLabel.setLabelFor(w_sifartod);
   w_sifartdoLabel.setLabelFor(w_sifartdo);
   w_primkaodLabel.setLabelFor(w_primkaod);
   w_primkadoLabel.setLabelFor(w_primkado);
   w_datumodLabel.setLabelFor(w_datumod);
   w_datumdoLabel.setLabelFor(w_datumdo);
   b_sifartLabel.setLabelFor(b_sifart);
   b_barcodeLabel.setLabelFor(b_barcode);
   b_selectLabel.setLabelFor(b_select);
   
   w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));   
   w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
   w_primkaod.setToolTipText(Fun.Convert("Od kojeg zapisnika")); 
   w_primkado.setToolTipText(Fun.Convert("Od kojeg zapisnika")); 
   w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista ")); 
   w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista ")); 
   b_sifart.setToolTipText(Fun.Convert("Da li da {alje {ifre artikla na kasu")); 
   b_barcode.setToolTipText(Fun.Convert("Da li da {alje barcodove na kasu")); 
   b_select.setToolTipText(Fun.Convert("Da li da doda ili skine cijene za prenos")); 
   
   w_sifartod.setColumns(5); 
   w_sifartdo.setColumns(5); 
   w_primkaod.setColumns(4); 
   w_primkado.setColumns(4); 
   w_datumod.setColumns(6); 
   w_datumdo.setColumns(6); 
   // All three checkboxes start selected.
   b_sifart.setSelected(true); 
   b_barcode.setSelected(true); 
   b_select.setSelected(true); 

      
   poruka = new JLabel("                                       ");
   poruka.setHorizontalAlignment(JLabel.CENTER);
   poruka.setForeground(Color.red);
   poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
   
   // Records which article-code field the user left last, so the Artikli button knows which field
   // Mp25p01_art should work on.
   w_sifartod.addFocusListener( new FocusAdapter () {
			public void focusLost(FocusEvent e)
            {
				 p_artikal = w_sifartod;
            }
         });
   w_sifartdo.addFocusListener( new FocusAdapter () {
			public void focusLost(FocusEvent e)
	        {
		        p_artikal = w_sifartdo;

	        }
	     });
   
         
   // Only the record-range row and the message row are placed in this grid. The range sits in row
   // 1, columns 0 to 3, and the message sits in row 8. Empty rows in between take no height in
   // GridBagLayout.
   JPanel textControlsPane  = new JPanel();
   GridBagLayout gridbag = new GridBagLayout();
   GridBagConstraints c =    new GridBagConstraints();

   // One constraints object is reused for every component. setConstraints stores a copy, so later
   // changes to c do not move components already placed.
   c.insets.left = 5;
   textControlsPane.setLayout(gridbag);

   c.anchor = GridBagConstraints.WEST;
   c.fill   = GridBagConstraints.NONE;  
   c.weightx = 0.0;  
   c.weighty = 0.0;
   c.gridx = 0;
   c.gridy = 1;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_primkaodLabel, c);
   textControlsPane.add(w_primkaodLabel);
   
   c.gridx = 1;
   c.gridy = 1;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_primkaod, c);
   textControlsPane.add(w_primkaod);
   
   c.gridx = 2;
   c.gridy = 1;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_primkadoLabel, c);
   textControlsPane.add(w_primkadoLabel);
   
   c.gridx = 3;
   c.gridy = 1;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_primkado, c);
   textControlsPane.add(w_primkado);
   
   // REMAINDER makes the message span the whole row, and CENTER centres it. Both settings stay on
   // c for anything placed afterwards.
   c.gridwidth = GridBagConstraints.REMAINDER;
   c.anchor = GridBagConstraints.CENTER;
   c.gridx = 0;
   c.gridy = 8;
   gridbag.setConstraints(poruka, c);
   textControlsPane.add(poruka);
   
   textControlsPane.setBorder( 
			     BorderFactory.createCompoundBorder(
			                BorderFactory.createTitledBorder(""),
			                BorderFactory.createEmptyBorder(5,5,5,5)));



   
   JPanel leftPane = new JPanel();
   BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
   leftPane.setLayout(leftBox);
   leftPane.add(textControlsPane);


   JPanel p = new JPanel();
  
   JButton wok     = new JButton("Ok");
   wartikli     = new JButton("Artikli");
   JButton wcancel = new JButton(Fun.Convert("Clear"));
   JButton whelp   = new JButton(Fun.Convert("Pomo}"));
   // Gives Alt+H, Alt+A and Alt+O shortcuts to Help, Artikli and Ok.
   whelp.setMnemonic(KeyEvent.VK_H);
   
   wartikli.setMnemonic(KeyEvent.VK_A);
   wok.setMnemonic(KeyEvent.VK_O);
   


 wartikli.addActionListener( new ActionListener() {
		public void actionPerformed(ActionEvent e)
         {


		    // Nine slots: context in 0 to 5, the operator in 6, and "0" in 7 and 8. Slot 6 first
		    // gets a program name, which p_operater overwrites inside the try, so only the
		    // operator reaches Mp25p01_art.
		    String par[] =   {"","","","","","","","",  "",};;
		    
            //  *************** p_poduzece ********************************************************************
            par[0] = p_poduzece;
            //  *************** p_nivo    *********************************************************************
            par[1] = p_nivo;
            //  *************** p_skladiste *********************************************************************
            par[2] = p_skladiste;
            //  *************** p_trgovina *********************************************************************
            par[3] = p_trgovina;
            //  *************** p_godina ***********************************************************************
            par[4] = p_godina;
            //  *************** p_status ***********************************************************************
            par[5] = p_status;
           
            par[6] = "Mp30p01_1"; 
            try {
              //  *************** p_operater *********************************************************************
              par[6] = p_operater; 
              par[7] = "0";
              par[8] = "0";
        
             // Builds the article component, then calls its main with the same arguments and the
             // target field. If either step throws, the error is printed and the message line
             // below is not cleared.
             Mp25p01_art a = new Mp25p01_art(par,p_artikal);
            	 a.main(par,p_artikal);
            	 
            	 // Clears any earlier message only after the article call has returned.
            	 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert(" "));

            	 

            				}

  	        catch (Exception ep) {
  						ep.printStackTrace();
  	        }
		
	 		}
	 	});
 
 wok.addActionListener( 
		 new ActionListener() {
	 		public void actionPerformed(ActionEvent e)
	         {
	 			
	 			try {
	 				String where = "";
	 			    // Compares the trimmed text, not parsed numbers. "100951" against "100951"
	 			    // gives 0 and goes ahead; ends that differ only show the red message. The
	 			    // range values are not used by the update itself.
	 			    if (w_primkaod.getText().trim().compareTo(w_primkado.getText().trim()) == 0)
	 			     
	 			    	{
	 			    	// Disabled before the update and never enabled again in this class, so the
	 			    	// cleanup can be started once per window.
	 			    	wok.setEnabled(false);	
	 			    	
	 			    	 String par[] =   {"","","","","","","","",    "","","","","","","","",};;
			     		    
		                //  *************** p_poduzece ********************************************************************
		                par[0] = p_poduzece;
		                //  *************** p_nivo    *********************************************************************
		                par[1] = p_nivo;
		                //  *************** p_skladiste *********************************************************************
		                par[2] = p_skladiste;
		                //  *************** p_trgovina *********************************************************************
		                par[3] = p_trgovina;
		                //  *************** p_godina ***********************************************************************
		                par[4] = p_godina;
		                //  *************** p_status ***********************************************************************
		                par[5] = p_status;
		               
		                par[6] = "Mp31p01_2"; 
		                            
		                // The boolean result is ignored. A failure is printed inside the method
		                // and leaves the message line unchanged.
		                eliminiraj_kolicinu_0();
	 					
	 			    	}
	 			else {
         		 	poruka.setForeground(Color.red);
           		 	poruka.setText(Fun.Convert("Zapisnik od i zapisnik do moraju biti isti !! "));
	 			}

	 				}

   	     	    catch (Exception ep) {
   	     	    	 ep.printStackTrace();
   	     	    	}
	 			}
	 });    


	
 wcancel.addActionListener( new ActionListener() {
		public void actionPerformed(ActionEvent e)
	        {
			
	        }
		});

 // Builds the path helpDirectory + "/" + "Mp46p01_23.pdf" and hands it to Fun.run as a one-element
 // array. This local sNameOfPdf hides the field of the same name, which keeps the report path.
 whelp.addActionListener( new ActionListener() {
	 		public void actionPerformed(ActionEvent e)
	         {
	 			          String sNameOfPdf = helpDirectory + "/" +w_prghelp +".pdf";
	 			      	  
	 			      	  String ppp[] = { sNameOfPdf  };
	 			      	   
	 			      	  try {
	 			      		   Fun.run(ppp);
	 			      		   
       		
	 				      	  }
	 				      	catch (Exception ex) {
		 	     	    	              ex.printStackTrace();
		 	     	        }

	 	    
	 				}

	    	 	});
	
   // The button row holds Ok, Artikli and Help, in that order from left to right.
   p.add(wok);
   p.add(wartikli);
   p.add(whelp);

   // The horizontal BoxLayout is set after the buttons are added. BoxLayout arranges whatever the
   // panel holds at layout time, so this order causes no problem.
   BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
   p.setLayout(leftBox1);
   
    // The form panel goes on top and the button row below it, stacked vertically.
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);
      setContentPane(contentPane);

 }//end of constructor***************************

     /**
      * Has no body, because each button is handled by its own anonymous listener.
      */
     public void actionPerformed(ActionEvent e)
            {
         
       }
     

  /**
   * Returns true both on success and after any exception, so the result never signals failure. An
   * exception part way through stops the scan, and rows already updated keep their new status.
   */
  public boolean work001() {
	  
	  
	  

	      try {
	      	con = (Connection)IniXml.getConnection();

	    // Reads open rows (status 0) with nonzero kolinv for this company, year and store, in
	    // redni order. The left join adds the article name from tartikli and keeps rows with no
	    // matching article.
	    String sql = "select         t1.poduzece                                                                                                                                                                                                                            "+
	                 "        ,        t1.siftrg                                                                                                                                                                                                                             "+
	                 "        ,        t1.godina                                                                                                                                                                                                                             "+
	                 "        ,        t1.redni                                                                                                                                                                                                                             "+
	                 "        ,        t1.status                                                                                                                                                                                                                             "+
	                 "        ,        t1.sifart                                                                                                                                                                                                                             "+
	                 "        ,        t2.nazart                                                                                                                                                                                                                             "+
	                 "        ,        t1.datum                                                                                                                                                                                                                              "+
	                 "        ,        t1.sifpor                                                                                                                                                                                                                             "+
	                 "        ,        t1.bropri1                                                                                                                                                                                                                              "+
	                 "        ,        t1.brstapri1                                                                                                                                                                                                                              "+
	                 "        ,        t1.bropri2                                                                                                                                                                                                                              "+
	                 "        ,        t1.brstapri2                                                                                                                                                                                                                             "+
	                 "        ,        t1.kolinv                                                                                                                                                                                                                              "+
	                 "        ,        t1.stcije                                                                                                                                                                                                                             "+
	                 "        ,        t1.novcije                                                                                                                                                                                                                            "+
	                 "        ,        t1.komentar                                                                                                                                                                                                                             "+
	                 " from tpromc_prep t1 left join tartikli t2 on                                                                                                                                                                                                            "+
	                 "                          t2.poduzece = t1.poduzece and                                                                                                                                                                                                  "+
	                 "                  t2.sifart   = t1.sifart                                                                                                                                                                                                       "+
	                 "       where t1.poduzece = ? " +
	                 "   and t1.godina   = ? " +
	                 "   and t1.siftrg   = ? " +                                                                                             
	                 "   and t1.status   = 0 "  +                                                                                                                                                                                                                  
	                 "   and t1.kolinv != 0 "  +                                                                                                                                                                                                                 
	                 " order by t1.poduzece , t1.siftrg , t1.godina, t1.redni asc";

  
  
  Fun.MyDebug("===>>>" +sql);
  PreparedStatement stmt_read = con.prepareStatement(sql);
  stmt_read.setString(1, p_poduzece);
  stmt_read.setString(2, p_godina);
  stmt_read.setString(3, p_trgovina);
  ResultSet rs = stmt_read.executeQuery();
  while (rs.next()) {
	  
	  // These three redni values only produce an extra debug line. Their rows are otherwise
	  // processed like any other.
	  int pom = Fun.myGetInt(rs, "redni");
	  if(pom == 1037 || pom == 1038 || pom == 1042)
	  {
		  Fun.MyDebug("sssss");
	  }
	  
	  String s_komentar =  Fun.myGetString(rs, "komentar").trim();
	  
	  // Finds the first "racun" in the comment. For example, "1234 racun MP" gives position 5,
	  // w_left "1234" and w_right "racun MP". A comment without "racun" gives -1, and the row is
	  // skipped.
	  int pozicija = s_komentar.indexOf("racun");
	  
	  if(pozicija >= 0)
	  {
		 
		  // The end index pozicija-1 drops the character just before "racun", normally the
		  // separating space. trim then removes any further spacing around the number.
		  String w_left = s_komentar.substring(0, pozicija-1).trim();
		  String w_right = s_komentar.substring(pozicija, s_komentar.length()).trim();
		 
		  con = (Connection)IniXml.getConnection();
		  // The lookup runs only when the trimmed tail is exactly "racun MP". Any other text from
		  // "racun" onward leaves the row untouched.
		  if(w_right.compareTo("racun MP") == 0)
		  {
		  // Matches the number from the comment against brojizd and the row's brstapri2 against
		  // brstaiz, with the store code used as sifskla.
		  String sql1 = " select brojizd   from tizdsta_mp     where poduzece = ? " +
                         "   and godizd   = ? " +
                         "   and sifskla  = ? " +
                         "   and brojizd  = ? " +
                         "   and brstaiz  = ? "
                        ;
		 
  PreparedStatement stmt_read1 = con.prepareStatement(sql1);
  stmt_read1.setString(1, p_poduzece);
  stmt_read1.setString(2, p_godina);
  stmt_read1.setString(3, p_trgovina);
  stmt_read1.setString(4, w_left);
  stmt_read1.setInt(5, Fun.myGetInt(rs, "brstapri2"));
  ResultSet rs1 = stmt_read1.executeQuery();
  Fun.MyDebug("---" + sql1);
  // When no such row exists, the open row is marked through update_status. When one exists, the
  // row stays at status 0.
  if (!rs1.next())
  {
	  update_status(Fun.myGetInt(rs, "redni")); 
  }
	  }
	  }
  
  

}
  stmt_read.close();
  rs.close();
  return true;
	      }
	      catch (Exception e) {
	      	e.printStackTrace();
	      	System.out.println("Error in main");
	      }
    	return true;
    }

  /**
   * Sets status to 999999 on every open row (status 0) with zero kolinv for this company, year and
   * store, which removes them from the status-0 set that work001 reads. Returns true once the
   * update has run, even if no rows matched, and false if any step threw.
   */
  private boolean eliminiraj_kolicinu_0()
    {

          try {
        	con = IniXml.getConnection();


            PreparedStatement stmt = 
            		con.prepareStatement(
         		   	   " update tpromc_prep  set                "+   
                       "                  status    = 999999   " +                                                              
  			           " where poduzece  = ? " +   
                       "   and godina   = ? " +                                                   
  			           "   and siftrg   = ? " +       
  			           "   and status   = 0 "   +                
                                "   and kolinv = 0 "
                               );
            stmt.setString(1, p_poduzece);
            stmt.setString(2, p_godina);
            stmt.setString(3, p_trgovina);
			// Logs the prepared statement's text before it runs.
			Fun.MyDebug(stmt.toString());
                  stmt.executeUpdate();
                  stmt.close();

                  return true;
            } catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
            }
        
        return false;
    }
  

   /**
    * Sets status to 999998 on the row with the given redni for this company, year and store.
    * Unlike eliminiraj_kolicinu_0, it has no status condition, so it changes the row whatever its
    * current status. It returns true or false in the same way.
    */
   private boolean update_status(int redbr)
    {

          try {
        	con = IniXml.getConnection();


            PreparedStatement stmt = 
            		con.prepareStatement(
         		   	   " update tpromc_prep  set                "+   
                       "                  status    = 999998   " +                                                              
  			           " where poduzece = ? " +   
                       "   and godina   = ? " +                                                   
  			           "   and siftrg   = ? " +       
  			           "   and redni    = ? "
                               );
            stmt.setString(1, p_poduzece);
            stmt.setString(2, p_godina);
            stmt.setString(3, p_trgovina);
            stmt.setInt(4, redbr);

                  stmt.executeUpdate();
                  stmt.close();

                  return true;
            } catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
            }
        
        return false;
    }
  
  
  		



/**
 * Reads the arguments and settings again, although the constructor already did so on this
 * instance. It then opens con and builds a second instance, which becomes the visible frame.
 */
public  void  main_1(String args[])  {
	

	p_poduzece = args[0];
	p_nivo = args[1];
	p_skladiste = args[2];
	p_trgovina = args[3];
	p_godina = args[4];
	p_status = args[5];
	p_operater = args[6];
	
	try {
       IniXml.IniXml();
     } catch(Exception ep) {     
	  	 ep.printStackTrace();
	
        }

 helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A"); 
 databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
 pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
 acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A"); 
 dbDriver      = IniXml.opcije.get("dbDriver", "N/A");
 dbUrl      = IniXml.opcije.get("dbUrl", "N/A");    
 dbUser     = IniXml.opcije.get("dbUser", "N/A");    
 dbPassword  = IniXml.opcije.get("dbPassword", "N/A");
 

 sNameOfPdf = pdfDirectory +naziv_cjenika +".pdf";

	                // This is the connection that the window listener below closes.
	                con = (Connection)IniXml.getConnection();
	               
	       

	                frame = new Mp46p01_23(args);
	                 
	                // When the frame closes, this closes whatever connection this instance's con
	                // holds at that moment. A close failure is only printed. The frame's own
	                // handlers fetch their connections from IniXml on their own.
	                frame.addWindowListener(new WindowAdapter() {
	                        public void windowClosing(WindowEvent e) {
	                                try {
	                               	 con.close();
      

	                                }  catch (Exception sqle) {
	                                       sqle.printStackTrace();
	                                      System.out.println(sqle.getMessage());
	                                  }
	                                }
	                });
	                
	                // The frame is sized to 400 by 250, centred with Fun.center, and only then
	                // shown.
	                frame.setSize(400, 250);
	                Fun.center(frame);
	                frame.setVisible(true);
	          	
	
        }
	/**
	 * Builds an instance that is never shown and uses it only to run main_1, which shows another
	 * instance. Both constructions need the seven arguments.
	 */
	public static void main(String args[]) {
        
         Mp46p01_23 m = new Mp46p01_23(args);

          m.main_1(args);
             
        
        }


}
