/*
 * Copies the per-product-group margin rows of table trobgrup_ctrl from another store into the
 * current store of the current company, from a small Swing dialog opened by Mp18p02. The static
 * main must run first: it copies company, level, warehouse, store, year, status and operator from
 * args into static fields, calls IniXml.IniXml(), reads settings from IniXml.opcije, and opens the
 * shared static connection con before building the frame. Pressing OK runs ctrl_sifpart and, only
 * when that passes, insert_all, both over con. On success the dialog disposes itself and has the
 * parent reload its data, and closing the window closes con.
 */
package hr.obradex.mpvp.mp18p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Ttrgovine_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class Mp18p02_1 extends MyJFrame implements ActionListener {

	 /**
	  * Integer format with grouping turned off, so 12345 is written as "12345" rather than with a
	  * thousands separator.
	  */
	 private NumberFormat cijeli_brojevi;      /* formatiranje brojeva */

	 /**
	  * Base name of the help PDF that the Help button opens from helpDirectory.
	  */
	 public static String w_prghelp            = "Mp18p02_1";
	 public static String helpDirectory        = "";
	 public static String databaseDirectory    = "";
	 public static String sNameOfPdf           = "";
	 public static String acrobatpath          = "";
	 public static String pdfDirectory         = "";
	 public static String dbDriver             = "";
	 public static String dbUrl                = "";
	 public static String dbUser               = "";
	 public static String dbPassword           = "";
	 /**
	  * One connection shared by every instance, opened in main and closed when the window closes;
	  * ctrl_sifpart and insert_all both use it.
	  */
	 public static Connection con              ;
	 /**
	  * main overwrites this with the configured value, or "dd/MM/yyyy" if none is set, before the
	  * constructor reads it, so the date field follows the configuration rather than this default.
	  */
	 public static String dateFormat           = "dd.MM.yyyy";     /* default date format */

	 /**
	  * Set from args[0] in main; the constructor parses it as an int and both SQL methods use it,
	  * so it must hold digits before a frame is built.
	  */
	 public static String  p_poduzece = "0";
	 public static String  p_nivo = "0";
	 public static String  p_skladiste = "0";
	 /**
	  * Target store: insert_all writes every copied row under this code.
	  */
	 public static String  p_trgovina = "0";
	 public static String  p_godina  = "0";
	 public static String  p_status  = "0";
	 public static String  p_operater  = "";
	 
	 /**
	  * Optional values taken from args[7] to args[9] in the constructor; they are empty when args
	  * is shorter.
	  */
	 public String p_sifskla = "";
	 public String p_sifpart = "";
	 public String p_datvaz = "";

	
        protected JLabel poruka;
        protected JLabel poruka1;
        public String werrmsg= "";

        public JFormattedTextField w_sifpart;
        public JFormattedTextField w_sifskla;
        public JFormattedTextField w_datvaz;
        public JFormattedTextField w_rabat;
        public JFormattedTextField w_dvo;
        public JFormattedTextField w_dalikomentar;
        public JTextArea w_komentar;
        
        public Tpartner_Combo Csifpart;
        public Ttrgovine_Combo Csifskla;
        /**
         * Reference to this frame, so the anonymous OK listener can hide and dispose it.
         */
        Mp18p02_1 f1;
        Mp18p02 parent;

	  /**
	   * Builds the dialog from args and the parent window; it relies on main having already set
	   * p_poduzece and dateFormat.
	   */
	  public Mp18p02_1(String [] args, Mp18p02 prnt) {

		      super.setTitle("Prihvat podataka o maržama po robnim grupama iz drugih trgovina");
	              f1=this;
	              parent=prnt;
		      
		      // If args has fewer than ten entries, the index error is caught and all three values
		      // fall back to empty strings.
		      try { 
		         p_sifskla = args[7] ;   p_sifpart = args[8] ;   p_datvaz = args[9] ;
		      }
		      catch (Exception ep) {
		         p_sifskla = "";   p_sifpart = "" ;   p_datvaz = "" ; 
		      }		          
		      
		        /* formatiranje brojeva */
		      cijeli_brojevi = NumberFormat.getIntegerInstance();
		      cijeli_brojevi.setGroupingUsed(false);
		      
		      SimpleDateFormat fm_date           = new SimpleDateFormat(dateFormat);
		      // "#####0" always shows at least one digit and no decimals; "##0.00" for the
		      // discount keeps two decimals, so 5 shows as "5.00".
		      DecimalFormat f_sifpart            = new DecimalFormat("#####0");       
		      DecimalFormat f_sifskla            = new DecimalFormat("###0");       
		      DecimalFormat f_dvo                = new DecimalFormat("##0");       
		      DecimalFormat f_rabat              = new DecimalFormat("##0.00");       
		      DecimalFormat f_dalikomentar       = new DecimalFormat("0");       

		      w_sifpart              = new JFormattedTextField(f_sifpart);
		      w_sifskla              = new JFormattedTextField(f_sifskla);
		      w_datvaz               = new JFormattedTextField(fm_date); 
		      w_rabat                = new JFormattedTextField(f_rabat);
		      w_dvo                  = new JFormattedTextField(f_dvo);
                      w_dalikomentar         = new JFormattedTextField(f_dalikomentar); 
		      w_komentar             = new JTextArea(2,50);        
		      w_komentar.setLineWrap(false); 
		      w_komentar.setText(" ");
		      
		      // Start values ensure every formatted field holds a typed value: 0 for the codes,
		      // today for the date, 0.00 for the discount.
		      w_sifpart.setValue(new Integer(0));
        	      w_sifskla.setValue(new Integer(0));
	              w_datvaz.setValue(new Date());
		      w_rabat.setValue(new Double(0.00));
		      w_dvo.setValue(new Integer(0));
		      w_dalikomentar.setValue(new Integer(0));
                      	              
		      Csifpart                 = new Tpartner_Combo (w_sifpart,15,p_poduzece);
		      // Integer.parseInt throws if p_poduzece is not numeric, which would stop the frame
		      // from being built.
		      Csifskla            = new Ttrgovine_Combo (w_sifskla,15,Integer.parseInt(p_poduzece));
		      JLabel w_sifpartLabel   = new JLabel("Šifra partnera  ");                 
		      JLabel w_sifsklaLabel   = new JLabel("Šifra trgovine ");                
		      JLabel w_datvazLabel    = new JLabel("Datum važenja ");               
		      JLabel w_rabatLabel     = new JLabel("Rabat ");                
		      JLabel w_dvoLabel       = new JLabel("Rok plaćanja ");  
		      
		      w_sifpartLabel.setLabelFor(w_sifpart);
                      w_sifsklaLabel.setLabelFor(w_sifskla); 
                      w_datvazLabel.setLabelFor(w_datvaz);  
		      w_rabatLabel.setLabelFor(w_rabat);
                      w_dvoLabel.setLabelFor(w_dvo);        
                      
                      w_sifpart.setToolTipText("Unosi se šifra poslovnog partnera");
		      w_sifskla.setToolTipText("Unosi se šifra skladišta za koje se unosi ugovor");
		      w_datvaz.setToolTipText("Datum važenja");
                      w_rabat.setToolTipText("Rabat u postotku");
                      w_dvo.setToolTipText("Broj dana do dospijeća");
                      w_dalikomentar.setToolTipText("Da li štampati komentar na dokumentu");
                      w_komentar.setToolTipText("Komentar na dokumentu");
                      
 		      w_sifpart.setColumns(5);
		      w_sifskla.setColumns(3);
		      w_datvaz.setColumns(6);
		      w_rabat.setColumns(4);
                      w_dvo.setColumns(3);
		      
		      
		      poruka1 = new JLabel(" ");
		      poruka  = new JLabel(" ");
		      poruka.setHorizontalAlignment(SwingConstants.CENTER);
		      poruka.setForeground(Color.red);
		      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		   
		      JPanel textControlsPane = new JPanel();
		      GridBagLayout gridbag = new GridBagLayout();
		      GridBagConstraints c = new GridBagConstraints();
		      // The constraints object c is reused for every cell, so anchor, fill and insets
		      // carry over to later cells unless they are reset.
		      c.insets.left = 5;  // 5 pix lijevi razmak od ruba celije
		      textControlsPane.setLayout(gridbag);
		        
		      c.anchor = GridBagConstraints.WEST;
		      c.fill = GridBagConstraints.NONE;
                      c.weightx = 0.0;
	              c.weighty = 0.0;
	              c.gridx = 0;
	              c.gridy = 1;
  	              c.gridwidth = 1;
 	              c.gridheight = 1;
                      // Row 1 holds the store label, the store code field and its combo in columns
                      // 0 to 2; this store code is the source that ctrl_sifpart and insert_all
                      // read.
                      gridbag.setConstraints(w_sifsklaLabel, c);
          	      textControlsPane.add(w_sifsklaLabel);
 	              
	              c.gridx = 1;
 	              c.gridy = 1;
 	              c.gridwidth = 1;
 	              c.gridheight = 1;
 	              gridbag.setConstraints(w_sifskla, c);
		      textControlsPane.add(w_sifskla);
 	              
		      c.gridx = 2;
 	              c.gridy = 1;
 	              c.gridwidth = 1;
 	              c.gridheight = 1;
 	              gridbag.setConstraints(Csifskla, c);
		      textControlsPane.add(Csifskla);
          	      
		      c.gridx = 0;
  	              c.gridy = 7;
  	              c.gridwidth = 1;
  	              c.gridheight = 1;
  	              gridbag.setConstraints(poruka1, c);
		      textControlsPane.add(poruka1);   
 	              
		      // The message row spans all remaining columns and is centred, so the red or green
		      // status text sits in the middle under the inputs.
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

		      //Make the left pane (it uses BoxLayout).
		      JPanel leftPane = new JPanel();
		      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		      leftPane.setLayout(leftBox);
		      leftPane.add(textControlsPane);

		      JPanel p = new JPanel();
		      JButton wok     = new JButton("OK");
                      JButton wcancel = new JButton(Fun.Convert("Clear"));
                      JButton whelp   = new JButton(Fun.Convert("Pomo}"));
                      
                      // Mnemonics make the buttons reachable with Alt+O, Alt+C and Alt+H.
                      wok.setMnemonic(KeyEvent.VK_O);
                      wcancel.setMnemonic(KeyEvent.VK_C);
                      whelp.setMnemonic(KeyEvent.VK_H);
                      
                      
		      wok.addActionListener(new java.awt.event.ActionListener() {
			        public void actionPerformed(ActionEvent e) {
			        // Clears the previous message first, so a stale error does not stay visible
			        // while the new checks run.
			        poruka.setText(" ");

                                String [] par =  { "","","","","","","","","","" };
	
				par[0] = p_poduzece ;
				par[1] = p_nivo ;
				par[2] = p_skladiste ;
				par[3] = p_trgovina ; 
				par[4] = p_godina ;
				par[5] = p_status ;
				par[6] = "Vp03p10_14" ; 
                                
                                // The copy only runs when the source store code is found in the
                                // partner table; on failure ctrl_sifpart has already shown its own
                                // message.
                                if (ctrl_sifpart()) {
                                	
                                  par[6] = p_operater ;   
                                  par[7] = p_sifskla ; par[8] = p_sifpart ; par[9] = p_datvaz ; 
                                  // After a successful copy the parent reloads its data, the
                                  // dialog is hidden and disposed, and the parent then clears its
                                  // table, reloads data and its item number, and puts focus on its
                                  // article field.
                                  if (insert_all()) {
                                	  	parent.citaj_podatke();
                                	    f1.setVisible(false);
                                	    f1.dispose();
                                		parent.clear_table();
                                		parent.citaj_podatke();
                                		parent.citaj_broj_stavke();
                                		parent.w_sifart.requestFocus();
                                  }
                                  else {
                                	  	poruka.setForeground(Color.red);
	                                    // insert_all returns false only when the select or the
	                                    // statement setup throws; a failing insert for a single
	                                    // row does not reach this branch.
	                                    poruka.setText(Fun.Convert("Dodavanje neuspje{no => Ugovor već postoji"));
                                  }
				}
			  }
		      });

		        wcancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
			 // Resets the input fields without touching the database.
			 clear_data();
			}
		      });

		        whelp.addActionListener(new java.awt.event.ActionListener() {
			   public  void actionPerformed(ActionEvent e) {
			      String[] ppp  = {""};
			      // For example, a helpDirectory of "/help" gives "/help/Mp18p02_1.pdf", which is
			      // passed to Fun.run; any exception is printed and the dialog stays open.
			      ppp[0] = helpDirectory +  "/" + w_prghelp + ".pdf" ;
			      
			      try {
			      Fun.run( ppp );
			      }
			      catch (Exception  ep_sys)  { ep_sys.printStackTrace() ; }
                             }
		      });

		        p.add(wok);  p.add(wcancel);  p.add(whelp);
                        // The buttons are laid out left to right in one horizontal box under the
                        // input panel.
                        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		        p.setLayout(leftBox1);

		      //Put everything together.
		      JPanel contentPane = new JPanel();
                      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		      contentPane.setLayout(box);
		      
		      contentPane.add(leftPane);
		      contentPane.add(p);
		      
		      setContentPane(contentPane);
             }
	     /*----------------------------------------------------------*/
	     public void actionPerformed(ActionEvent e) {
	     }

              /*----------------------------------------------------------*/
	      private boolean clear_data() {
                      // Resets the codes to 0, the date to today and the discount to 0.00; it
                      // always returns true.
                      w_sifpart.setValue(new Integer(0));	
		      w_sifskla.setValue(new Integer(0));	
		      w_datvaz.setValue(new Date());	
		      w_rabat.setValue(new Double(0.00));
		      w_dvo.setValue(new Integer(0));

		      return true;
              }

              /*----------------------------------------------------------*/
	      private boolean ctrl_sifpart() {
		String                    sql;
	    	ResultSet                 rs;
	    	PreparedStatement stmt_read;

		try {
      		   sql= " select * from tpartner "
                                    +" where sifpart  = ?"
                                    + "   and poduzece = " + p_poduzece.trim() ;
			stmt_read  = con.prepareStatement(sql);
			// Non-numeric text makes parseInt throw; the outer catch then prints the error and
			// returns false without showing a message.
			stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
           		rs 	   = stmt_read.executeQuery();
    			// With no matching partner row, the red message is shown and focus moves to the
    			// partner field before the statement is closed.
    			if (!rs.next()) {
                                poruka.setForeground(Color.red);
                                poruka.setText(Fun.Convert("Trgovina nije prijavljena u partnerima ! "));
                                w_sifpart.requestFocus();
                                rs.close();
                                stmt_read.close();
                                return false;
			}
    			else {
                            rs.close();
                            stmt_read.close();
                            return true;
                           }
                }
		catch (Exception sqle)  {
                  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
      		  return false;
  		}
	      }

              /*----------------------------------------------------------*/
              private boolean insert_all() {
       		String  sql ;
    		ResultSet  rs;
	    	PreparedStatement stmt;
		PreparedStatement stmt_read;
		
	    	try {
			    sql= "select   t1.poduzece , t1.siftrg  , t1.sifrogr , t1.mar_min , t1.mar_max , t1.mar_pro "
			       + "  from trobgrup_ctrl t1 where "
			       + "         t1.poduzece =  " + p_poduzece 
                               + "  and   t1.siftrg   =  ?"  ;
                    
   		    stmt_read  = con.prepareStatement( sql );
   		    stmt_read.setInt(1 , Integer.parseInt(w_sifskla.getText().trim()) );
   		    rs 	       = stmt_read.executeQuery();
  		    // The insert is prepared once and reused for every source row, with only its
  		    // parameters changing in each pass.
  		    stmt         = con.prepareStatement( "insert into trobgrup_ctrl ( poduzece ,  siftrg   ,  sifrogr  ,  mar_min  ,  mar_max  ,  mar_pro    ) values (?,?,?,?,?,?)");

		    while ( rs.next() ) {
   		      stmt.setInt(1 , Integer.parseInt(p_poduzece) );
                      // The company code comes from p_poduzece and the store code from p_trgovina;
                      // only the product group and the margins come from the source row.
                      stmt.setInt(2 , Integer.parseInt(p_trgovina.trim()) );
		      stmt.setInt(3 , Fun.myGetInt(rs , "sifrogr")   );
		      // The margins are read with myGetDouble and bound as doubles.
		      stmt.setDouble(4 , Fun.myGetDouble(rs , "mar_min")  );
		      stmt.setDouble(5 , Fun.myGetDouble(rs , "mar_max")  );
		      stmt.setDouble(6 , Fun.myGetDouble(rs , "mar_pro")  );
    		      // Each insert has its own catch, so a row that fails, such as one already
    		      // present for the target store, is skipped and the loop goes on to the next.
    		      try {
        	         stmt.executeUpdate();
		      }
    		      catch (Exception e){
                      }
		    } /* while */
		   
		    rs.close();
		    stmt_read.close();
                    
		    // The success message is shown even when the source store had no rows or every insert
		    // was skipped.
		    poruka.setForeground(Color.green.darker());
		    poruka.setText("Podaci dodani");                                    
		    return true;
		}
		catch (Exception sqle) {
		     sqle.printStackTrace();
		     System.out.println(sqle.getMessage());
		     return false;
		}
              }

	            
        /**************** MAIN *******************/
	public static void main(String[] args , Mp18p02 prnt) {

	         p_poduzece    = args[0] ;
		 p_nivo        = args[1] ;
		 p_skladiste   = args[2] ;
		 p_trgovina    = args[3] ;

		 p_godina      = args[4] ;
		 p_status      = args[5] ;
                 p_operater    = args[6] ;
            
                 
		 try {
                     // A failure here is only printed; the settings below are still read, and each
                     // falls back to "N/A" when the key is missing.
                     IniXml.IniXml();
		 }
		 catch (Exception  ep) {
		     ep.printStackTrace();
		 }

		
		helpDirectory        = IniXml.opcije.get("helpDirectory" , "N/A");
		databaseDirectory    = IniXml.opcije.get("databaseDirectory" , "N/A");
		pdfDirectory         = IniXml.opcije.get("pdfDirectory" , "N/A");
		acrobatpath          = IniXml.opcije.get("acrobatpath" , "N/A");
                  
		dbDriver             = IniXml.opcije.get("dbDriver" , "N/A");
		dbUrl                = IniXml.opcije.get("dbUrl" , "N/A");
		dbUser               = IniXml.opcije.get("dbUser" , "N/A");
		dbPassword           = IniXml.opcije.get("dbPassword" , "N/A");
		dateFormat           = IniXml.opcije.get("dateFormat" , "dd/MM/yyyy");
                  

		try {
		    String databaseDriverName = dbDriver;
		    // Loads the configured driver class before asking DriverManager for a connection; if
		    // either step fails the error is printed, con keeps its earlier value, and the frame
		    // is still built and shown.
		    Class.forName(databaseDriverName).newInstance();
		    con        = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
		catch (Exception sqle)  {
                     sqle.printStackTrace();
		     System.out.println(sqle.getMessage());
                 }
		  
        //Create a basic JFrame.
	 JFrame frame = new Mp18p02_1(args, prnt);
		// Closing the window closes the shared static connection; any error while closing is
		// printed.
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(WindowEvent e)  {
			       try {
				      con.close();
			       }
			       catch (Exception sqle) {
				      sqle.printStackTrace() ;
				      System.out.println(sqle.getMessage());
			       }
			}
		});

              // Fixed 700 by 200 size, centred by Fun.center before the frame is shown.
              frame.setSize(700,200);
              Fun.center(frame);    
              frame.setVisible(true);
        }
}
