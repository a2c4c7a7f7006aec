/*
 * Provides a Swing form for entering daily sales article by article against a shared JDBC
 * connection. When the PLU field loses focus, the typed code is turned into an article number:
 * first through tbarcod, then through tartikli.sifartc, then by reading it as a number. The
 * article's name and the store price are then loaded from tartikli and tcijene, and the value is
 * computed as price times quantity. The article and till are checked next, and inside one
 * transaction the tbroj counter is read and incremented and one tpluret row is inserted. main_1
 * has to run first: it loads the configuration, opens the static connection and reads w_lindi, and
 * only then builds the frame, whose constructor queries the database.
 */
package hr.obradex.mpvp.mp35p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkase_Combo;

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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * The form fields act as both the user interface and the shared state. The lookup methods write
 * the article code, name and price into them, and insert_tpluret reads those same fields back when
 * it builds the row.
 */
public class Mp35p01_31 extends MyJFrame implements ActionListener 
{
	
	/**
	 * Base name of the help PDF. The help button opens helpDirectory + "/" + this name + ".pdf".
	 */
	public String 	w_prghelp 		= "Mp35p01_31";
 	
	/**
	 * Filled by main_1 from the configuration. main_1 copies it onto the frame it creates, because
	 * that frame is a separate instance whose own field starts empty.
	 */
	public 	String 	helpDirectory 	= "";
    public 	String 	databaseDirectory 	= "";
    public  String      sNameOfPdf          = "";
    public  String      acrobatpath         = "";
    public  String      pdfDirectory        = "";
    /**
     * The four database settings come from IniXml in main_1, with "N/A" when a key is missing, and
     * are passed to DriverManager.
     */
    public 	String	dbDriver	="";
	public  String	dbUrl		="";
	public  String 	dbUser		="";
	public  String 	dbPassword	="";   
	
	/**
	 * Static, so every instance uses the same connection. main_1 opens it on one instance, and the
	 * queries of the frame it creates then run through it.
	 */
	public static 	Connection con;
	
	/**
	 * Used only to build sNameOfPdf, so the PDF name is this text plus ".pdf".
	 */
	public           String naziv_cjenika	= "Rekapitulacija primki";
    public          JFrame frame;
	/**
	 * The session parameters come from argument positions 0 to 6. p_poduzece, p_trgovina and
	 * p_godina are pasted into SQL text and parsed with Integer.parseInt in insert_tpluret, so
	 * they must hold numeric strings.
	 */
	public String p_poduzece   = "0";
	public String p_nivo       = "0";
	public String p_skladiste  = "0";
	public String p_trgovina   = "0";
	public String p_godina     = "0";
	public String p_status     = "0";
	public String p_operater   = "";
	public String w_filter     = "";
	
	/**
	 * Receipt counter read from tbroj by citaj_broj. insert_tpluret stores it in column 13, and
	 * update_broj writes it back plus one.
	 */
	int             insert_broj         = 0 ;
	/**
	 * Set by read_chk from tchk. When it equals 1, the PLU handler shortens codes longer than 13
	 * characters to their first 12 characters.
	 */
	public static int w_lindi			= 0;  

    
	/* 
	 *    Provjeri za broj 
	 *    za 560 unos dnevnog prometa po artikli
	 */
	
      
    protected JLabel poruka;
    public String werrmsg = " ";
	
	   public JFormattedTextField      w_siftrg;
	   public JFormattedTextField      w_naztrg;
	   public JFormattedTextField      w_sifkasa;
	   public JFormattedTextField      w_datz;
	   public JFormattedTextField      w_brrac;
	   public JFormattedTextField      w_plu;
	   public JFormattedTextField      w_sifart;
	   public JFormattedTextField      w_nazart;
	   public JFormattedTextField      w_cijena;
	   public JFormattedTextField      w_kolicina;
	   public JFormattedTextField      w_vrijednost;
          
       /**
        * Final, so it must be assigned exactly once in the constructor. The constructor does this
        * before attaching its listener.
        */
       public final JButton      wartikli;
       public Tkase_Combo         Csifkasa;
       
       public JCheckBox b_sifart;
       public JCheckBox b_nazart;
   	
   	/**
   	 * Handed to Mp25p01_art by the article button.
   	 */
   	public static JComponent p_artikal;


    /**
     * Builds the form, then loads the store name and the current counter through con. args must
     * hold at least seven entries, and entry 3 must be numeric because it fills the store field.
     */
    public Mp35p01_31(String args[]) throws ParseException
	{
       //================================================
       // titula screen-a
       //================================================
       super.setTitle("Unos dnevnog prometa po artiklima");
       //================================================

		p_poduzece   = args[0];
		p_nivo       = args[1];
		p_skladiste  = args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status     = args[5];
		p_operater   = args[6];
		
		
		// None of the integer patterns uses grouping, so a code such as 123456 shows as "123456".
		// Its text can therefore go straight into Integer.parseInt later. The kune pattern always
		// shows two decimals, so 12.5 appears as 12.50.
		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_brrac = new DecimalFormat("###0");
		DecimalFormat f_sifkasa = new DecimalFormat("###0");
		// In a MaskFormatter, "*" accepts any character. The name fields take 50 positions and the
		// PLU field takes 30.
		MaskFormatter f_naziv = new MaskFormatter("**************************************************");
		MaskFormatter f_plu = new MaskFormatter("******************************");
		DecimalFormat kune = new DecimalFormat("###,###,##0.00");

       //================================================
       // Unos parametara
       //================================================

   	  w_siftrg = new JFormattedTextField(f_sifkasa);
   	  w_naztrg = new JFormattedTextField(f_naziv);
   	  w_sifkasa = new JFormattedTextField(f_sifkasa);
   	  // The date field starts at today. insert_tpluret later cuts its text by character position,
   	  // so that text must keep the dd.MM.yyyy layout.
   	  w_datz = new JFormattedTextField( new SimpleDateFormat("dd.MM.yyyy"));
   	  w_brrac = new JFormattedTextField(f_brrac);
   	  w_plu = new JFormattedTextField(f_plu);
   	  w_sifart = new JFormattedTextField(f_sifart);
   	  w_nazart = new JFormattedTextField(f_naziv);
   	  w_cijena = new JFormattedTextField(kune);
   	  w_kolicina = new JFormattedTextField(kune);
   	  w_vrijednost = new JFormattedTextField(kune);
       
   	w_siftrg.setValue(new Integer(p_trgovina));
   	w_naztrg.setValue(new String(" "));
   	w_sifkasa.setValue(new Integer(1));
   	w_datz.setValue(new Date());
   	w_brrac.setValue(new Integer(0));
   	w_plu.setValue(new String(" "));
   	w_sifart.setValue(new Integer(0));
   	w_nazart.setValue(new String(" "));
   	w_cijena.setValue(new Double(0.00D));
   	w_kolicina.setValue(new Double(0.00D));
   	w_vrijednost.setValue(new Double(0.00D));
   	   
		JLabel w_siftrgLabel = new JLabel(Fun.Convert("\u0160ifra trgovine"));
		JLabel w_sifkasaLabel = new JLabel(Fun.Convert("\u0160ifra kase "));
		JLabel w_datzLabel = new JLabel(Fun.Convert("Datum"));
		JLabel w_brracLabel = new JLabel(Fun.Convert("Broj racuna"));
		JLabel w_pluLabel = new JLabel(Fun.Convert("Plu "));
		JLabel w_sifartLabel = new JLabel(Fun.Convert("Artikla "));
		JLabel w_cijenaLabel = new JLabel(Fun.Convert("Cijena"));
		JLabel w_kolicinaLabel = new JLabel(Fun.Convert("Kolicina"));
		JLabel w_vrijednostLabel = new JLabel(Fun.Convert("Vrijednost"));
       
		   w_siftrgLabel.setLabelFor(w_siftrg);
		   w_sifkasaLabel.setLabelFor(w_sifkasa);
		   w_datzLabel.setLabelFor(w_datz);
		   w_brracLabel.setLabelFor(w_brrac);
		   w_pluLabel.setLabelFor(w_plu);
		   w_sifartLabel.setLabelFor(w_sifart);
		   w_cijenaLabel.setLabelFor(w_cijena);
		   w_kolicinaLabel.setLabelFor(w_kolicina);
		   w_vrijednostLabel.setLabelFor(w_vrijednost);
   	   
	   w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine "));
	   w_naztrg.setToolTipText(Fun.Convert("Naziv trgovine "));
	   w_sifkasa.setToolTipText(Fun.Convert("[ifra kase za koju se unosi promet "));
	   w_datz.setToolTipText(Fun.Convert("Datum za koji se unosi promet "));
	   w_brrac.setToolTipText(Fun.Convert("Broj racuna - dodjeljuje se automatski "));
	   w_plu.setToolTipText(Fun.Convert("Plu, {ifra artikla, barcod...... "));
	   w_sifart.setToolTipText(Fun.Convert("[ifra artikla"));
	   w_nazart.setToolTipText(Fun.Convert("Naziv artikla"));
	   w_cijena.setToolTipText(Fun.Convert("Cijena "));
	   w_kolicina.setToolTipText(Fun.Convert("Koli\u010dina "));
	   w_vrijednost.setToolTipText(Fun.Convert("Vrijednost "));

	w_siftrg.setColumns(5);
	w_naztrg.setColumns(20);
	w_sifkasa.setColumns(5);
	w_datz.setColumns(6);
	w_brrac.setColumns(6);
	w_plu.setColumns(15);
	w_sifart.setColumns(6);
	w_nazart.setColumns(20);
	w_cijena.setColumns(10);
	w_kolicina.setColumns(10);
	w_vrijednost.setColumns(10);
       
		// Status line for every message on the form. The run of spaces gives it a starting width
		// before any text arrives.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

       //================================================
       // Read parametara
       //================================================

   	   ctrl_siftrg();
   	   
	   // The counter is shown only as information; insert_all reads it again inside its
	   // transaction. When no tbroj row is found, every field is locked and no entry can be made.
	   if (citaj_broj()) {
	   	w_brrac.setValue(new Integer(insert_broj));
	   } else {
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("Broj 560 misteriozno nestao :)) "));
   	    w_siftrg.setEditable(false);
   	    w_naztrg.setEditable(false);
   	    w_sifkasa.setEditable(false);
   	    w_datz.setEditable(false);
   	    w_brrac.setEditable(false);
   	    w_plu.setEditable(false);
   	    w_sifart.setEditable(false);
   	    w_nazart.setEditable(false);
   	    w_cijena.setEditable(false);
   	    w_kolicina.setEditable(false);
   	    w_vrijednost.setEditable(false);
	   	
	   }
       
   	   // These fields are always read-only because the database fills them, whatever the outcome
   	   // of the counter read above.
   	   w_siftrg.setEditable(false);
   	   w_naztrg.setEditable(false);
   	   w_cijena.setEditable(false);
   	   w_brrac.setEditable(false);
   	   w_nazart.setEditable(false);
       
       w_sifkasa.requestFocus();
       
       // The whole entry cycle runs on this event. It prepares quantity and sign, resolves the
       // article, loads name and price, computes the value, validates, inserts, and clears the
       // form for the next code.
       w_plu.addFocusListener(new FocusAdapter() {
           public void focusLost(FocusEvent e) {
           	
           	// da li je kolicina i negativna 
           	//  i da li je plu predugacak 
           	
           	   w_kolicina.setValue(new Double(1.00D));
           	   w_vrijednost.setValue(new Double(0.00D));
           	   
        	   String ccc = w_plu.getText().trim();
           	   if (ccc.startsWith("-"))  {
           		   // negativna kolicina
           		   w_kolicina.setValue(new Double(-1.00D));
           		   ccc = w_plu.getText().trim().substring(1);
           		   w_plu.setValue(new String(ccc));
           	   }
          	   // A purely numeric PLU is taken directly as the article code. Text with letters, or
          	   // a number too big for an int such as a 13-digit barcode, throws and sets the code
          	   // to 0. The table lookups below can still replace that 0.
          	   try {
          	   		w_sifart.setValue(new Integer(Integer.parseInt(w_plu.getText().trim())));
		       } catch(Exception ep) {
		       	   	w_sifart.setValue(new Integer(0));
           	   }
		       // Applies only when tchk switched it on. For example, a 14-character code is cut to
		       // its first 12 characters and written back to the field.
		       if (w_lindi == 1) {
		       	if (ccc.length() > 13) {
           		   ccc = ccc.substring(0,12);
           		   w_plu.setValue(new String(ccc));
		       	}
		       }
           		   
           		   
           	   // Lookup order: tbarcod by exact barcode sets only the article code. If that fails,
           	   // tartikli by trimmed sifartc sets the code and name. read_art_1 then loads the
           	   // name and price by whatever article code has resulted.
           	   if (read_art_2()) {
           	   	read_art_1();
           	   } else {
           	   	if(read_art_1_1()) {
           	   		read_art_1();	
           	   	}
           	   }
           	   
           	   read_art_1(); 
           	   	
           	   // The value is price times quantity, computed from the formatted texts. A price of
           	   // 12.50 with a returned item (quantity -1) gives -12.50.
           	   double cijena   = MyDouble.parseDouble(w_cijena.getText().trim());
           	   double kolicina = MyDouble.parseDouble(w_kolicina.getText().trim());
           	   w_vrijednost.setValue(new Double(cijena * kolicina));

          	   
           	   // The row is saved only when both the article and the till exist. On success the
           	   // message is set and the PLU is cleared. On any failure the fields keep their
           	   // values so the user can correct them.
           	   if (!ctrl_all()) {
           	   } else {
           	   	if (!insert_all()) {
           	   	} else {
           	   		poruka.setForeground(Color.red);
           	   	    poruka.setText(Fun.Convert(" Podaci dodali"));
             	   	clear_data();
           	   	}
           	   }
         }
       });
       

       // Only the PLU row (row 4) and the message (row 13) go into this grid. GridBagLayout gives
       // empty rows no height, so the two appear directly one under the other.
       JPanel textControlsPane = new JPanel();
       GridBagLayout gridbag = new GridBagLayout();
       GridBagConstraints c = new GridBagConstraints();

		c.insets.left = 5;
		
       textControlsPane.setLayout(gridbag);
       
       
       c.anchor = GridBagConstraints.WEST;
       c.fill = GridBagConstraints.NONE;
       c.weightx = 0;
       c.weighty = 0;

			   // plu
			   c.gridx = 0;
			   c.gridy = 4;
			   c.gridwidth = 1;
			   c.gridheight=1;
               gridbag.setConstraints(w_pluLabel, c);
               textControlsPane.add(w_pluLabel);
       
               c.gridx = 1;
			   c.gridy = 4;
               c.gridwidth = 1;
			   c.gridheight=1;
               gridbag.setConstraints(w_plu, c);
               textControlsPane.add(w_plu);

			   // poruka
               c.gridwidth = GridBagConstraints.REMAINDER; 
               c.anchor = GridBagConstraints.CENTER;
			   c.gridx = 0;
			   c.gridy = 13;
               gridbag.setConstraints(poruka, c);
               textControlsPane.add(poruka);
		     
       
       textControlsPane.setBorder(BorderFactory.createCompoundBorder(
    		   BorderFactory.createTitledBorder(""),
               BorderFactory.createEmptyBorder(5, 5, 5, 5)));

       //Put everything together.
       JPanel leftPane = new JPanel();
       // Vertical box holding the form panel, so that further panels would stack beneath it.
       BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
       leftPane.setLayout( leftBox );
       leftPane.add(textControlsPane);

       
	    //================================================
	    // Tipke
	    //================================================
       
		JPanel p = new JPanel();

		JButton wok      = new JButton("Ok");
		wartikli   = new JButton("Artikli");
		JButton wcancel  = new JButton(Fun.Convert("Clear"));
		JButton whelp    = new JButton(Fun.Convert("Pomo}"));

	        wok.setMnemonic(KeyEvent.VK_O);
	        whelp.setMnemonic(KeyEvent.VK_H);
	        wartikli.setMnemonic(KeyEvent.VK_A);
        
         // Runs the same check, insert and clear sequence as the PLU focus handler. Any exception
         // thrown here is printed and the form is left as it is.
         wok.addActionListener(
            new ActionListener() {
                     public void actionPerformed(ActionEvent e) {

						String[] par  = {"","","","","","","","","","","","","","","","","",""};
   						par[0]  = p_poduzece;
   						par[1]  = p_nivo;
   						par[2]  = p_skladiste;
   						par[3]  = p_trgovina;
   						par[4]  = p_godina;
   						par[5]  = p_status;
   						par[6]  = "Mp35p01_23";
   						
   						try {
   							par [6] = p_operater;
   							
   			   	            if (!ctrl_all()) {
   			   	            } else {
   			   	            	if (!insert_all()) {
   			   	            	} else {
   			   	            		poruka.setForeground(Color.red);
   			   	            		poruka.setText(Fun.Convert(" Podaci dodali"));
   			   	            	    clear_data();
   			   	            	}
   			   	            }
   							
   						} catch(Exception ep) {
   							ep.printStackTrace();
   						}
                     }
            });
       
         // Builds the nine-entry parameter array: entries 0 to 5 are the session values, entry 6
         // is the operator, and entries 7 and 8 are "0". The array is passed with p_artikal to
         // Mp25p01_art, and the status line is blanked afterwards.
         wartikli.addActionListener(
            new ActionListener() {
                     public void actionPerformed(ActionEvent e) {
						
           		           String[] par  = {"","","","","","","","",""};
           		           par[0]  = p_poduzece;
           		           par[1]  = p_nivo;
           		           par[2]  = p_skladiste;
           		           par[3]  = p_trgovina;
           		           par[4]  = p_godina;
           		           par[5]  = p_status;
           		           par[6]  = "Mp30p01_1";
           		                 
           					try {  
           						
           						par[6]  = p_operater;
        	   		 			par[7] = "0";
        	   		 			par[8] = "0";
           						new Mp25p01_art(par, p_artikal);
           						Mp25p01_art.main(par, p_artikal);
           						poruka.setForeground(Color.red);
           	   		 			poruka.setText(Fun.Convert(" "));
           							
           					} catch(Exception ep) {
           						ep.printStackTrace();
           					}
                     }
            });
       
        wcancel.addActionListener(
                new java.awt.event.ActionListener() {
                       public void actionPerformed(ActionEvent e) {
           				}            					
         });
              
        // Builds the help path and passes it to Fun.run. With helpDirectory "/help" the path is
        // "/help/Mp35p01_31.pdf". Failures are only printed.
        whelp.addActionListener( 
              new ActionListener() {
                 public void actionPerformed(ActionEvent evt) {
              	 	String[] ppp = {helpDirectory +"/" + w_prghelp + ".pdf"};
              	   	try { 
              	   		Fun.run(ppp);
          	   		} catch(Exception e) {
          	   			e.printStackTrace();
          	   		}
                 }
              }
        );
           
        
        // Only the article and help buttons are placed on the button bar.
        p.add(wartikli);
        p.add(whelp);

  		// Lays the buttons out side by side, left to right.
  		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
   		p.setLayout( leftBox1 );

       //contenpane
       JPanel contentPane = new JPanel();
       // Stacks the form panel above the button bar to form the window content.
       BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
       contentPane.setLayout(box);
	   contentPane.add(leftPane);
	   contentPane.add(p);

      setContentPane(contentPane);
       
    }
    


    /**
     * The buttons use their own anonymous listeners, so this interface method has no work to do.
     */
    public void actionPerformed(ActionEvent e) {
    }
    
	/**
	 * Clears only the PLU and the article code. Till, date, price and quantity stay as they were.
	 * Focus returns to the PLU, so the next focus loss starts the next entry. Always returns true.
	 */
	private boolean clear_data() {

	    	   w_plu.setValue(new String(" "));
	    	   w_sifart.setValue(new Integer(0));
		       w_plu.requestFocus();
		       
		       return true;
	}	
	

	
	/**
	 * Reads the article by the numeric code in w_sifart within the company. If none is found, it
	 * shows a message, empties the PLU, refocuses it and returns false. If found, it sets the name
	 * and moves focus to quantity, then reads the store price.
	 */
	private boolean read_art_1() {


		//---------------------------------
		// read tartikli
		//---------------------------------
		try {

		  	String sql = "select * from tartikli " +
		  	" where sifart   = ?" +
		  	" and poduzece = " + p_poduzece.trim();

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
			
			  ResultSet rs = stmt_read.executeQuery();

			  if (rs.next()==false) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
					w_plu.setValue(new String(""));
					w_plu.requestFocus();
					stmt_read.close();
					return false;
			  } else {
				  	w_nazart.setValue(new String(rs.getString("nazart")));
				  	w_kolicina.requestFocus();
		  			stmt_read.close();
				  	
						//---------------------------------
						// read cijene
						//---------------------------------
					try {

					  	// Takes cijena1 for this company, store and article. If no price row
					  	// exists, w_cijena keeps whatever value it already held, and the method
					  	// still returns true.
					  	sql = "select cijena1     from tcijene " +
					  	"       where poduzece  = " + p_poduzece +
					  	"   and siftrg    = " + p_trgovina +
					  	"   and sifart    = ?" ;

						stmt_read = con.prepareStatement(sql);
						stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
						
						  rs = stmt_read.executeQuery();

						  if (rs.next()) {
						  	w_cijena.setValue(new Double(rs.getDouble("cijena1")));
				  		 }
						  // Both the result set and the statement are closed before returning. The
						  // statement variable was reassigned, so the first statement was already
						  // closed above.
						  rs.close();
					  	  stmt_read.close();
							return true;
				  			
					} catch (Exception sqle) {
							sqle.printStackTrace();
							System.out.println(sqle.getMessage());
							return false;
						}
				  	
             }
				  
						  
		} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
		
	}	
	
	
	/**
	 * An empty PLU returns true without a query, and the caller then goes on to read_art_1 with
	 * article code 0. Otherwise the trimmed PLU is compared with the trimmed sifartc column, and
	 * on a match the article code and name are copied into the form.
	 */
	private boolean read_art_1_1() {

		if (w_plu.getText().trim().compareTo("") == 0) return true;

		//---------------------------------
		// read tartikli
		//---------------------------------
		try {

		  	String sql = "select * from tartikli " +
		  	" where  trim( from sifartc)   = ?" +
		  	"   and poduzece = " + p_poduzece.trim();

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_plu.getText().trim());
			
			  ResultSet rs = stmt_read.executeQuery();

			  if (rs.next()==false) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
					stmt_read.close();
					return false;
			  } else {
				  	w_sifart.setValue(new Integer(rs.getInt("sifart")));
				  	w_nazart.setValue(new String(rs.getString("nazart")));
				  	w_kolicina.requestFocus();
		  			stmt_read.close();
				  	return true;
			  }
		} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
		
	}	
	
	/**
	 * Maps a barcode to an article code through tbarcod, and fills in only w_sifart. It sets no
	 * message on a miss, because the caller then falls back to read_art_1_1.
	 */
	private boolean read_art_2() {

		//---------------------------------
		// read tbarcod
		//---------------------------------
		try {

		  	String sql = " select * from tbarcod " +
		  	" where barcode = ?" +
		  	" and poduzece = " + p_poduzece.trim() ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_plu.getText().trim());
			
			  ResultSet rs = stmt_read.executeQuery();

			  if (rs.next()==false) {
				  	stmt_read.close();
				  	return false;
			  } else {
				  	w_sifart.setValue(new Integer(rs.getInt("sifart")));
				  	stmt_read.close();
				  	return true;
			  }
		  					
		} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
		
	}	
	
	
	/**
	 * Both checks must pass: the article code must exist in tartikli, and the till number must
	 * exist in tkase for the company. If either field holds text that is not numeric, parseInt
	 * throws and the method returns false without setting a status message.
	 */
	private boolean ctrl_all() {

		//---------------------------------
		// read tartikli
		//---------------------------------
		try {

		  	String sql = "select * from tartikli " +
		  	" where sifart   = ?" +
		  	" and poduzece = " + p_poduzece.trim();

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
			
			  ResultSet rs = stmt_read.executeQuery();

			  if (rs.next()==false) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
					stmt_read.close();
					return false;
			  } else {
		  			stmt_read.close();
			  }
		  					
		} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
		
		
		//---------------------------------
		// read tkase
		//---------------------------------
		try {

		  	String sql = "select * from tkase " +
		  	" where sifkasa   = ?" +
		  	" and poduzece = " + p_poduzece.trim();

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifkasa.getText().trim()));
			
			  ResultSet rs = stmt_read.executeQuery();

			  if (rs.next()==false) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Kasa ne postoji !! "));
					stmt_read.close();
					return false;
			  } else {
		  			stmt_read.close();
					return true;
			  }
		  					
		} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
		
	}	
	
	
	/**
	 * Joins ttrgovin to tpartner on sifpart to find the partner name of the session store, which
	 * is column 4. If no row is found, the message goes to both the status line and the name
	 * field. Errors are only printed, and the result is always true.
	 */
	private boolean ctrl_siftrg() {

		
		try {

       	String sql	=	"select t1.poduzece        ," +
       			"        t1.siftrg  ," +
       			"        t1.sifpart ," +
       			"        t2.nazpart1    " +

       			"from ttrgovin t1 ," +
       			"tpartner t2 "  +

       			"where t1.poduzece = " + p_poduzece.trim() +
       			" and   t2.poduzece = " + p_poduzece.trim() +
       			" and   t1.siftrg   = " + p_trgovina.trim() +
       			" and   t1.sifpart = t2.sifpart " +
       			

        		" order by 1,2";
       		
			Statement stmt_read = con.createStatement();
			
		     ResultSet rs = stmt_read.executeQuery(sql);
		        
		     if (rs.next()) {		     	
		        w_naztrg.setValue(rs.getString(4));
		     } else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));

		        w_naztrg.setValue("Trgovina misteriozno nestala !! ");
		    }
			rs.close();
		  	stmt_read.close();
		  					
		} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		}
		return true;     	
		
	}	
	
	/**
	 * Reads the counter for this company, year, store (oj) and document code 560 into insert_broj.
	 * It runs at startup to fill the receipt field, and again inside insert_all, so each insert
	 * uses the value stored in the database at that moment.
	 */
	private boolean citaj_broj() {
		
		
		
			try {
				String sql 	= "select broj       " +
				                "   from tbroj   " +
								" where poduzece  = " 	+ p_poduzece	
   								+ " " + "   and godina    = " 	+ p_godina
										+ " " + "   and oj        = " 	+ p_trgovina
										+ " " + "   and sifdok    =  " + 	"560"	;

				Statement stmt_read = con.createStatement();
				
				  ResultSet rs = stmt_read.executeQuery(sql);
				
				  if (rs.next() == true) {
						// The column is read as a string and parsed, so a non-numeric value throws
						// and lands in the catch, which returns false.
						insert_broj = Integer.parseInt(rs.getString(1));
						rs.close();
						stmt_read.close();
						return true;
				  } else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Broj 560 misteriozno nestao :)) "));
						rs.close();
						stmt_read.close();
						return false;
				  }
		  					
			} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;
				}

	     		
	  	
	} 
	/**
	 * Stores insert_broj plus one, so a counter of 41 becomes 42 while the current row is saved
	 * with 41. The number of rows updated is not checked, so it returns true even when nothing
	 * matched.
	 */
	private boolean update_broj() {
		
		try {

			String sql = "update tbroj "+
			" set broj = ?  " +
								
			" where poduzece  = " 	+ p_poduzece	
				+ " " + "   and godina    = " 	+ p_godina
						+ " " + "   and oj        = " 	+ p_trgovina
						+ " " + "   and sifdok    =  " + 	"560"	;
								
			PreparedStatement stmt = con.prepareStatement(sql);

			stmt.setInt(1,insert_broj + 1);
			stmt.executeUpdate();
			return true;
			
		} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
	    
	     		
	  	
	} 
	
	/**
	 * Turns off auto-commit so that the counter read, the counter increment and the row insert
	 * commit together. Any step that returns false is turned into an exception, which triggers a
	 * rollback, restores auto-commit, shows an error dialog and returns false.
	 */
	private boolean insert_all() {
		
		
			try {
				
				con.setAutoCommit(false);
	     		
				// The read must come first, because both the update and the insert use the
				// insert_broj it sets.
				if (!citaj_broj())  throw new Exception(" Greska  !!");
				if (!update_broj()) throw new Exception(" Greska  !!");
				if (!insert_tpluret()) throw new Exception(" Greska  !!");
	     		
				con.commit();
	     		
			} catch ( Exception sqle) {
		  		 	try {
		  		 		con.rollback();
						con.setAutoCommit(true);
						System.out.println("rollback");
		  		 		Fun.ErrDialog(null,sqle.getLocalizedMessage());
		  		 		} catch(Exception e) {}
		  		 	
		  		 	return false;
				}
			// Auto-commit is restored after a successful commit. The failure path has already
			// restored it inside its own catch.
			try {
				con.setAutoCommit(true);
			} catch(Exception e) {};
			
	      		
	     	return true;
	}
	
	/**
	 * Inserts all 16 columns by position, so the order of the values must match the column order
	 * of tpluret. The order is: company, store, year, untrimmed PLU text, article, quantity,
	 * value, date, two constants, till, zero, counter, date again, and two zeros.
	 */
	private boolean insert_tpluret() {
		
		
			try {
				PreparedStatement stmt = 
					con.prepareStatement(
							"insert into tpluret " +
							"values  ( ?,?,?,?,?,?,?,?,?,?," +
							"          ?,?,?,?,?,?  )");
							
					stmt.setInt(1,Integer.parseInt(p_poduzece));

					stmt.setInt(2,Integer.parseInt(p_trgovina));
					stmt.setInt(3,Integer.parseInt(p_godina));
					
					stmt.setString(4,w_plu.getText());
					stmt.setInt(5,Integer.parseInt(w_sifart.getText().trim()));
					
					stmt.setDouble(6,MyDouble.parseDouble(w_kolicina.getText().trim()));
					stmt.setDouble(7,MyDouble.parseDouble(w_vrijednost.getText().trim()));
					// Turns dd.MM.yyyy text into the yyyy-MM-dd form that java.sql.Date.valueOf
					// needs. Characters 0 to 1 are the day, 3 to 4 the month, and 6 onward the
					// year, which are joined as year-month-day.
					String novi_datum = "";
					try {
		     			   String ddd = w_datz.getText();
	     			   	   String dday = ddd.substring(0,2);
	     			   	   String dmonth = ddd.substring(3,5);
	     			   	   String dyear = ddd.substring(6);
	     			   	   novi_datum = dyear + "-" +dmonth + "-" +dday;
      			       stmt.setDate(8,java.sql.Date.valueOf(novi_datum));
						} catch(Exception sqlf) {
							System.out.println(sqlf);
					}
	     			   
					stmt.setInt(9,999999);
	     			   
					stmt.setInt(10,9);
					stmt.setInt(11,Integer.parseInt(w_sifkasa.getText()));
					stmt.setInt(12,0);
					stmt.setInt(13,insert_broj);
					
					// This second conversion calls valueOf outside its own try. If the date text
					// cannot be cut, novi_datum stays empty, valueOf throws, and the outer catch
					// returns false, which makes insert_all roll back.
					novi_datum = "";
					try {
		     			   String ddd = w_datz.getText();
	     			   	   String dday = ddd.substring(0,2);
	     			   	   String dmonth = ddd.substring(3,5);
	     			   	   String dyear = ddd.substring(6);
	     			   	   novi_datum = dyear + "-" +dmonth + "-" +dday;
						} catch(Exception sqlf) {
							System.out.println(sqlf);
					}
					stmt.setDate(14,java.sql.Date.valueOf(novi_datum));
	     			
					stmt.setInt(15,0);
					stmt.setInt(16,0);
					stmt.executeUpdate();
	     		   stmt.close();
	      			return true;    		
					} catch (Exception sqle) {
			 				sqle.printStackTrace();
			 				System.out.println(sqle.getMessage());
			 				return false;
			 			}

	      		
	  	
	} 	       
	       
	/**
	 * Reads the tchk rows for program Mp25p01 in order of the first three columns. It skips two
	 * rows and takes column 5 of the third row as w_lindi. With fewer than three rows, w_lindi
	 * stays 0. The result is always true.
	 */
	private boolean read_chk() {

		//---------------------------------
		// read tchk
		//---------------------------------
		try {

		  	String sql 	= "select * from tchk " +
							" where poduzece   = "       	  
									+  p_poduzece  
							+ "" + "   and program  = 'Mp25p01' "   
							+ " " + " order by 1,2,3 " ; 

			Statement stmt_read = con.createStatement();
			
			  ResultSet rs = stmt_read.executeQuery(sql);

			  	rs.next();
			  	rs.next();
			  	if (rs.next()) {
					w_lindi   = Integer.parseInt(rs.getString(5));
				}
         				 
				rs.close();
         				
				stmt_read.close();
						  					
			} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				return true;
	}
	
	 /**
	  * The order matters: copy the parameters, load the configuration, open the connection, read
	  * tchk, then build the frame. The constructor and the focus handler both need con and w_lindi
	  * to be set already.
	  */
	 public  void main_1(String values1[]) throws ParseException
	    {


		//******************************************************************
		//*                                                                *
		//*		ulazi parmetri                                            *
		//*                                                                *
		//******************************************************************

		  p_poduzece   = values1[0];
		  p_nivo       = values1[1];
		  p_skladiste  = values1[2];
		  p_trgovina   = values1[3];
		  p_godina     = values1[4];
		  p_status     = values1[5];
		  p_operater   = values1[6];
			
	
        try {
 	 	   // Loads the options that IniXml.opcije exposes. A failure is only printed, and each
 	 	   // setting below then falls back to "N/A".
 	 	   IniXml.IniXml();
 		     } catch(Exception ep){
 		         ep.printStackTrace();
 		    }
		
		        helpDirectory       = IniXml.opcije.get("helpDirectory","N/A");
		        databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
		        pdfDirectory        = IniXml.opcije.get("pdfDirectory","N/A");
		        acrobatpath         = IniXml.opcije.get("acrobatpath","N/A");
		        dbDriver	        = IniXml.opcije.get("dbDriver","N/A");
		        dbUrl		        = IniXml.opcije.get("dbUrl","N/A");
		        dbUser		        = IniXml.opcije.get("dbUser","N/A");
		        dbPassword	        = IniXml.opcije.get("dbPassword","N/A");
		        
		    	// The directory and the name are joined directly, so pdfDirectory must end with a
		    	// path separator.
		    	sNameOfPdf          = pdfDirectory + naziv_cjenika+".pdf";

		//*****************************************************************************
		// Connection
		//*****************************************************************************
		    
		        try {
			        // Loads the configured JDBC driver class and opens the connection. If this
			        // fails, the error is only printed and con keeps its previous value, so later
			        // queries end in their own catch blocks.
			        String databaseDriverName  =dbDriver;
			        //Load the database driver
			        Class.forName(databaseDriverName).newInstance();
					con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				} catch( Exception sqle )
				{
		            sqle.printStackTrace();
		            System.out.println( sqle.getMessage() );
				}
				
				// Runs before the frame is built, so the static w_lindi is set before any PLU
				// focus event can occur.
				read_chk();


		        //Create and set up window.
		        frame = new Mp35p01_31(values1);
		        ((Mp35p01_31) frame).helpDirectory = helpDirectory;
				// On closing, the shared connection is closed and the database settings are read
				// again from the configuration.
				frame.addWindowListener(new WindowAdapter() {
					 	public void windowClosing(WindowEvent e) {
					            	   
				           try {
				        	   		con.close();
									dbDriver	=IniXml.opcije.get("dbDriver","N/A");
									dbUrl		=IniXml.opcije.get("dbUrl","N/A");
									dbUser		=IniXml.opcije.get("dbUser","N/A");
									dbPassword	=IniXml.opcije.get("dbPassword","N/A");
								} catch( Exception sqle )
								{
						            sqle.printStackTrace();
						            System.out.println( sqle.getMessage() );
					           
					           }
                  	}
	          	});

       	    // Fixed screen position and size for the entry window.
       	    frame.setLocation(110, 130);
	        frame.setSize(700, 300);
    	    frame.setVisible              (true);
	  
	    }
    


    /**
     * Needs at least seven arguments, in the order the constructor expects. main_1 then builds and
     * shows the working frame.
     */
    public static void main(String args[]) throws ParseException
    {
    	   Mp35p01_31 m = new Mp35p01_31(args);
    	   m.main_1(args);
    }

    
}
