/*
 * Builds a small form that turns the rows ticked in the parent Vp03p03f table into one new retail
 * invoice on an Mp41p01f_1 screen. The constructor reads settings through IniXml, opens the shared
 * static JDBC connection, loads store and payment defaults, and lays out the store, payment code
 * and customer-999999 fields. Pressing Ok runs pretvorba_001 as one manual transaction. For each
 * ticked row it opens the source issue note as a Vp03p02_1 screen, archives the source item,
 * copies it onto the invoice with VAT added to the price, then zeroes the item's quantity and
 * rebate. The connection is then committed, the invoice screen shown and the parent table
 * refreshed; a thrown error rolls the connection back instead.
 */
package hr.obradex.mpvp.vp03p03;

import hr.obradex.mpvp.mp41p01f.Mp41p01f_1;
import hr.obradex.mpvp.vp03p01.Vp03p02_1;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.Tvrplac_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Implements ActionListener, but its own actionPerformed is empty; every button is handled by an
 * inner listener set up in the constructor.
 */
public class Vp03p03f_10 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp =             "Vp03p03f_10"; 

	/**
	 * Filled from IniXml options in the constructor, each defaulting to "N/A" when its key is
	 * absent; dbDriver, dbUrl, dbUser and dbPassword feed the JDBC connection.
	 */
	public String helpDirectory     = "";
	public String databaseDirectory = "";
	public String sNameOfPdf        = "";
	public String acrobatpath       = "";
	public String pdfDirectory      = "";
	public String dbDriver          = "";
	public String dbUrl             = "";
	public String dbUser            = "";
	public String dbPassword        = "";

	/**
	 * Static, so every instance of this class shares one connection; each constructor call
	 * replaces it, and the window-closing handler closes whichever one is current.
	 */
	public static Connection conn;

	/**
	 * Joined to pdfDirectory to form sNameOfPdf.
	 */
	public String naziv_cjenika = "Rek_ulaza";

    public JFrame frame;
    /**
     * Overwritten from args[0] to args[8] in the constructor and passed on to the source and
     * invoice screens; p_9 and p_10 are always reset to empty strings.
     */
    public String p_poduzece  = "0";
    public String p_nivo      = "0";
    public String p_skladiste = "0";
    public String p_trgovina  = "0";
    public String p_godina    = "0";
    public String p_status    = "0";
    public String p_operater  = "";
    public String p_tipizda   = "";
    public String p_sifpart   = "0";
    public String p_9         = "";
    public String p_10        = "";
    public String w_filter    = "";

    protected JLabel poruka;
    public  String   werrmsg = "";

    public JFormattedTextField w_redbr;
    public JFormattedTextField w_datum;
    public JFormattedTextField w_siftrg;
    public JFormattedTextField w_sifplac;
    public int insert_redbri = 0 ;
    
    /**
     * Set by read_ttrgovin from the ira column of the current store's ttrgovin row, or to 0 when
     * that row is missing.
     */
    public  int w_dali_ira = 0;
    public  int w_ira = 0;

    public Ttrgovine_Combo Ctrgovine;
    public Tvrplac_Combo   Cvrplac;

    public JCheckBox b_999999 ;
    
    public JButton  wok;
    
    public int insert_brojtk = 0 ;
    public String w_sifpor    = "";
    public String w_nazkasa   = "";
    public String w_nazplac   = "";
    public String w_pdvbroj   = "";
 
    public int insert_brojizd = 0 ;
    public int insert_brojfak = 0 ;
    public int w_dali_300 = 0;
    public int w_dali_310 = 0;

    /**
     * Default payment code, read as an int from the Mp41p01_1 SIFPLAC setting; it pre-fills
     * w_sifplac.
     */
    public int w_def_obracpp  = 0 ;
    public int w_def_sifprom  = 0 ;
    public int w_dali_999999  = 0 ;
    

   /**
    * Invoice screen being filled; otvori_novu_fakturu creates it once per run, and it is shown
    * only after commit.
    */
   public Mp41p01f_1   w_dest_izd;
   /**
    * Source issue-note screen currently open; replaced whenever the loop reaches a row from a
    * different issue note.
    */
   public Vp03p02_1    w_source_izd;
   /**
    * Self reference that lets the anonymous Ok listener hide and dispose this frame.
    */
   public Vp03p03f_10  glavni;
    
   /**
    * Taken from args[15], so args must have at least 16 entries or the constructor throws
    * ArrayIndexOutOfBoundsException.
    */
   public String minus_moze = "";


	public Vp03p03f_10( String[] args, Vp03p03f tf ) {

		super.setTitle("Kreiranje ra\u010duna MP za odabrane stavke");
		setSize(500, 250);
		Fun.center(this);

		glavni = this;
		
		p_poduzece = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];
		p_tipizda   = args[7];
		p_sifpart   = args[8];
		p_9         = "";
		p_10        = "";
		minus_moze  = args[15];

		// **********************************************
		// inicijalizacija varijabli
		// **********************************************
		try {
			// Loads the settings read by the opcije lookups below; an exception here is only
			// printed, and construction carries on.
			IniXml.IniXml();
		}catch (Exception ep) {
	        ep.printStackTrace();
		}

		helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver          = IniXml.opcije.get("dbDriver","N/A");
		dbUrl             = IniXml.opcije.get("dbUrl","N/A");
		dbUser            = IniXml.opcije.get("dbUser","N/A");
		dbPassword        = IniXml.opcije.get("dbPassword","N/A");
		sNameOfPdf = pdfDirectory + naziv_cjenika +".pdf";

		// open DB connection
		try {
			String databaseDriverName=dbDriver;
			// Instantiates the driver class named in dbDriver before asking DriverManager for a
			// connection; on failure the error is printed and conn keeps its previous value, which
			// is null if no instance has connected yet.
			Class.forName(databaseDriverName).newInstance();
			conn = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


		// **********************************************
		// handling of window
		// **********************************************
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				// Closes the shared connection when the window is closed; failures while closing
				// are printed.
				try { conn.close(); } catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}
			}
		});

		// Runs after the connection attempt, because it queries with conn, p_poduzece and
		// p_trgovina.
		read_ttrgovin();
		// The stored setting is trimmed and parsed as an int, so a non-numeric value throws
		// NumberFormatException out of the constructor.
		w_def_obracpp = Integer.parseInt((Fun.GetCheck(conn,p_poduzece,"Mp41p01_1","SIFPLAC")).trim());
		w_def_sifprom = Integer.parseInt((Fun.GetCheck(conn,p_poduzece,"Mp41p01_1","SIFPROM")).trim());
		
		w_dali_999999 = Fun.GetChk(conn, p_poduzece,"Vp04p03",18);
		// **********************************************
		// nivo formata ulaznih podataka
		// **********************************************
		DecimalFormat  f_redbr          = new DecimalFormat("#####0");
		DecimalFormat  f_sifra          = new DecimalFormat("###0");
		SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");

		w_redbr       = new JFormattedTextField(f_redbr);
		w_datum       = new JFormattedTextField(f_datum);
		w_siftrg      = new JFormattedTextField(f_sifra);
		w_sifplac     = new JFormattedTextField(f_sifra);

		Calendar calendar = Calendar.getInstance();
		w_datum.setValue(calendar.getTime());		
		w_redbr.setValue(new Integer(0));
		w_sifplac.setValue(new Integer(0));

		// Combos bound to the code fields; Ctrgovine takes the company as an int, so p_poduzece
		// must be numeric here.
		Ctrgovine = new Ttrgovine_Combo(w_siftrg,15, Integer.parseInt(p_poduzece));
		Cvrplac   = new Tvrplac_Combo(w_sifplac,15, p_poduzece);

		// **********************************************
		// definicija labela
		// **********************************************
		JLabel w_redbrLabel          = new JLabel(Fun.Convert("Radni nalog ")); 
		JLabel w_datumLabel          = new JLabel(Fun.Convert("Promet za dan  ")); 
		JLabel w_siftrgLabel         = new JLabel(Fun.Convert("Trgovina ")); 
		JLabel l_sifplac             = new JLabel(Fun.Convert("\u0160ifra pla\u0107anja ")); 

		w_redbrLabel.setLabelFor(w_redbr);
		w_datumLabel.setLabelFor(w_datum);
		w_siftrgLabel.setLabelFor(w_siftrg);
		
		w_redbr.setToolTipText(Fun.Convert("Radni nalog"));
		w_datum.setToolTipText(Fun.Convert("Datum kada je napravljen promet "));
		w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine na kou ide ra\u010dun"));
		w_sifplac.setToolTipText(Fun.Convert("[ifra pla\u0107anja u MP"));
		
		w_redbr.setColumns(6);
		w_datum.setColumns(6);
		w_siftrg.setColumns(6);
		w_sifplac.setColumns(6);
		
		b_999999  = new JCheckBox();
		JLabel l_999999            = new JLabel(Fun.Convert("Kupac 999999")); 
		// Checked by default, so the invoice goes to customer 999999 unless the user clears the
		// box; otvori_novu_fakturu reads it.
		b_999999.setSelected(true);
		
		// The order number is fixed at 1 and, like the date, cannot be edited.
		w_redbr.setValue(new Integer(Integer.parseInt("1")));
		w_redbr.setEditable(false);
		w_datum.setEditable(false);
		w_datum.requestFocus();
		


		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // When focus lands on the read-only order-number field, it is passed on to the store
        // field.
        w_redbr.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                w_siftrg.requestFocus();
            }
        }
        );

        w_datum.addFocusListener(new FocusAdapter()
            {
            public void focusGained(FocusEvent e)
     		{
            	w_datum.requestFocus();
            }
        }
        );

                
		// *****************************************************
		// panel inicijalizacija
		// *****************************************************
		JPanel textControlsPane = new JPanel();
		// Rows 1 to 5 hold a label in column 0 and a field in column 1, with a combo in column 2
		// for store and payment; the message label spans the full width at row 9.
		GridBagLayout gridbag         = new GridBagLayout();
		GridBagConstraints c          = new GridBagConstraints();
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		// sredi kolone

		c.anchor = GridBagConstraints.WEST;   
		c.fill   = GridBagConstraints.NONE;   
		c.weightx = 0.0;                      
		c.weighty = 0.0;
		c.insets.top  = 5;

		c.gridx      = 0;                   
		c.gridy      = 1;
		c.gridwidth  = 1;                   
		c.gridheight = 1;
		gridbag.setConstraints(w_redbrLabel,c);
		textControlsPane.add(w_redbrLabel);

		c.gridx      = 1;                   
		c.gridy      = 1;
		c.gridwidth  = 1;                   
		c.gridheight = 1;
		gridbag.setConstraints(w_redbr,c);
		textControlsPane.add(w_redbr);

		c.gridx      = 0;                   
		c.gridy      = 2;
		c.gridwidth  = 1;                   
		c.gridheight = 1;
		gridbag.setConstraints(w_datumLabel,c);
		textControlsPane.add(w_datumLabel);

		c.gridx      = 1;                   
		c.gridy      = 2;
		c.gridwidth  = 1;                   
		c.gridheight = 1;
		gridbag.setConstraints(w_datum,c);
		textControlsPane.add(w_datum);

		c.gridx      = 0;                   
		c.gridy      = 3;
		c.gridwidth  = 1;                   
		c.gridheight = 1;
		gridbag.setConstraints(w_siftrgLabel,c);
		textControlsPane.add(w_siftrgLabel);
		c.gridx      = 1;                   
		c.gridy      = 3;
		c.gridwidth  = 1;                   
		c.gridheight = 1;
		gridbag.setConstraints(w_siftrg,c);
		textControlsPane.add(w_siftrg);

		c.gridx      = 2;                   
		c.gridy      = 3;
		c.gridwidth  = 1;                   
		c.gridheight = 1;
		gridbag.setConstraints(Ctrgovine,c);
		textControlsPane.add(Ctrgovine);

		c.gridx      = 0;                   
		c.gridy      = 4;
		c.gridwidth  = 1;                   
		c.gridheight = 1;
		gridbag.setConstraints(l_sifplac,c);
		textControlsPane.add(l_sifplac);

		c.gridx      = 1;                   
		c.gridy      = 4;
		c.gridwidth  = 1;                   
		c.gridheight = 1;
		gridbag.setConstraints(w_sifplac,c);
		textControlsPane.add(w_sifplac);

		c.gridx      = 2;                   
		c.gridy      = 4;
		c.gridwidth  = 1;                   
		c.gridheight = 1;
		gridbag.setConstraints(Cvrplac,c);
		textControlsPane.add(Cvrplac);

		c.gridx      = 0;                   
		c.gridy      = 5;
		c.gridwidth  = 1;                   
		c.gridheight = 1;
		gridbag.setConstraints(l_999999,c);
		textControlsPane.add(l_999999);

		c.gridx      = 1;                   
		c.gridy      = 5;
		c.gridwidth  = 1;                   
		c.gridheight = 1;
		gridbag.setConstraints(b_999999,c);
		textControlsPane.add(b_999999);


		c.gridwidth    = GridBagConstraints.REMAINDER;           
		c.anchor       = GridBagConstraints.CENTER;           
		c.gridx        = 0;                 
		c.gridy        = 9;
		gridbag.setConstraints(poruka,c);
		textControlsPane.add(poruka);
		
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5,5,5,5)));

		// ***********************************************
		// panel leftPane
		// ***********************************************
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		wok          = new JButton("Ok");
		JButton wcancel     = new JButton(Fun.Convert("Clear"));
		JButton whelp       = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic('O');
		wcancel.setMnemonic('O');
		whelp.setMnemonic('H');

		// Ok disables itself before the conversion so it cannot be pressed twice. It then hides
		// and disposes the frame whether pretvorba_001 returns true or false.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// ctrl_all always returns true, so every click proceeds.
				if (ctrl_all()) {
					String [] par={"","","","","","","","","","",""};  
					par[0]=p_poduzece;
					par[1]=p_nivo;      
					par[2]=p_skladiste;
					par[3]=p_trgovina;     
					par[4]=p_godina;   
					par[5]=p_status  ;
					par[6]="Vp04p04_10"; 
					try { 
						par[6] = p_operater; 
						par[7] = p_tipizda ;
						par[8] = p_sifpart ;
						par[9] = p_9;            
						par[10]= p_10;
						
						b_999999.isSelected();

						wok.setEnabled(false);
						pretvorba_001(tf);
						glavni.setVisible(false);
						glavni.dispose();	
						
					}catch (Exception ep) {
				        ep.printStackTrace();
					} 

					Calendar calendar = Calendar.getInstance();
					w_datum.setValue(calendar.getTime());		
					w_redbr.setValue(new Integer(0));
					w_siftrg.setValue(new Integer(0));
					

				} // upisao sve potrebne podatke sa ekrana

			}
		});

        wcancel.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    		}

        });

        
		// Opens helpDirectory/w_prghelp.pdf through Fun.run; failures are only printed.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String []  ppp = new String[1];
				ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
				try
				{  
					Fun.run(ppp);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});

		
		p.add(wok);
        p.add(whelp);

        BoxLayout   leftBox1      = new BoxLayout(p, BoxLayout.LINE_AXIS);
        p.setLayout(leftBox1);

		// ************************************************
		// content pane
		// ************************************************
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);
		
    
		

        // postavi default vrijednosti
        w_siftrg.setValue(new Integer(Integer.parseInt(p_trgovina.trim())));
        w_sifplac.setValue(new Integer(w_def_obracpp));
        Ctrgovine.getComponent(0).setEnabled(false);
        w_siftrg.setFocusable(false);
	}

	public void actionPerformed(ActionEvent e){
		
	}

	
	
	
	/**
	 * Looks up the store row by company and store code and keeps its ira value in w_ira, or 0 when
	 * no row exists. Returns true without querying when there is no connection, and false only
	 * when the query throws.
	 */
	private boolean read_ttrgovin() {

		if ( conn == null ) return true;

		try {
				String sql =
					" select *"+
					" from ttrgovin "+
					" where "+
					"        poduzece    = ?"+
					" and siftrg  = ?"
					;
				PreparedStatement stmt_read = conn.prepareStatement(sql);
				stmt_read.setString(1, p_poduzece);
				stmt_read.setString(2, p_trgovina);
				ResultSet rs = stmt_read.executeQuery();         
				if (rs.next()){
					w_ira = rs.getInt("ira");
				} 
				else {
					w_ira = 0;
				}
				stmt_read.close();
  		}
		catch( Exception sqle)  { 
			sqle.printStackTrace(); 
			System.out.println(sqle.getMessage()); 
			return false;
		}
		

		return true;
	}

	/**
	 * Validation hook for the form; it accepts every input.
	 */
	private boolean ctrl_all() {
		return true;
	}

		
	// *************************************************************************
	// *** Dinamika SQL dijela
	// *************************************************************************

	private boolean pretvorba_001(Vp03p03f tf) {
		try {
			// With autocommit off, the work this class does on conn forms one transaction,
			// committed once after the loop or rolled back at the first exception.
			conn.setAutoCommit(false);
			int duzina_taska = tf.jt.getRowCount();
			int i            = 0;
			
			int working_izdatnica = 0;
			int stavka_insert     = 0;
			
			for (i=0; i<duzina_taska; i++) {

				// Column 0 holds the tick box, column 1 the issue-note number and column 2 the
				// item number within that note. A value of another type makes the cast throw,
				// which aborts and rolls back the run.
				boolean w_selected = ((Boolean) tf.jt.getValueAt(i,0) ).booleanValue();
				int izd_u_obradi      = ((Integer)tf.jt.getValueAt(i, 1));
				int stavka_izd_u_obradi= ((Integer)tf.jt.getValueAt(i, 2));
						
				if ( w_selected ) {
					// working_izdatnica is 0 only until a source opens, so normally one invoice
					// per run; if otvori_izdatnicu_u_obradi returns 0, the next ticked row creates
					// another invoice.
					if (working_izdatnica == 0) otvori_novu_fakturu(tf);
					if (working_izdatnica == 0) working_izdatnica = otvori_izdatnicu_u_obradi(tf,i);
					if (working_izdatnica != izd_u_obradi ) working_izdatnica = otvori_izdatnicu_u_obradi(tf,i);
					
					// 1-based invoice line number. The item is copied before its source is zeroed,
					// because dodaj_dest_stavku reads the quantity from column 5, which
					// source_stavka_na_nulu sets to 0.0; the latter's result is not read here.
					stavka_insert ++;
					
					// **********************************************
					// dodaj stavku u novu izdatnicu
					// **********************************************
					if (!dodaj_dest_stavku(stavka_izd_u_obradi,stavka_insert)) throw new Exception("Stavka " + stavka_izd_u_obradi + " izdatnice " + izd_u_obradi + " nije dodana na račun");
					// **********************************************
					// promjeni source stavku tako da bude na nuli
					// **********************************************
					source_stavka_na_nulu(stavka_izd_u_obradi);
					Fun.MyDebug("----stavka"+i+" selected="+w_selected); 
				}
			}

			// Commit happens only after every ticked row is processed, and the invoice screen
			// becomes visible only then.
			conn.commit();
			w_dest_izd.setVisible(true);
			
		} catch(Exception sqle) { try { conn.rollback(); conn.setAutoCommit(true); System.out.println("rollback");Fun.ErrDialog(null,sqle.getLocalizedMessage()); } catch (Exception e) {  return false;} return false; }
		
		// Restores autocommit on the success path; the failure path restores it inside the catch
		// before returning false.
		try { conn.setAutoCommit(true); } catch (Exception e) { }
		
		// The parent table is refreshed only after a successful run.
		tf.pomrefresh();
		return true;
	}


	/**
	 * Builds the invoice screen with a 19-slot parameter array: this form's context, the operator
	 * in slot 6, "3" in slot 7 and "MINUS" in slot 15. It then sets the customer to 999999 or
	 * p_sifpart, depending on the tick box, and the payment code from w_sifplac. Errors inside are
	 * printed and true is still returned; w_dest_izd stays unchanged if construction throws.
	 */
	private boolean otvori_novu_fakturu(Vp03p03f tf) { 

		try {		
			int stavka_u_obradi = 0;

			String  [] par={"","","","","","","","","",
					"","","","","","","","","",""};  
			par[0]=p_poduzece;
			par[1]=p_nivo;      
			par[2]=p_skladiste;
			par[3]=p_trgovina;     
			par[4]=p_godina;   
			par[5]=p_status  ;
			par[6]="Vp03p02_1"; 
			try {

				par[6]  = p_operater;
				par[7]  = "3";
				par[10] = "";
				par[11] = "";
				par[12] = "";
				par[13] = "";
				par[14] = "";
				par[15]= "MINUS";
				
				w_dest_izd  = new Mp41p01f_1(par,null);  

				// inicijalizacija dest ekrana
				if ( b_999999.isSelected() ) {
					w_dest_izd.w_sifpart.setValue(new Integer(999999));
				}
				else {
					w_dest_izd.w_sifpart.setValue(new Integer(Integer.parseInt(p_sifpart.trim())));
				}
				// The payment field's text is trimmed and parsed, so an empty or non-numeric entry
				// throws and is caught just below, and w_obracpp is left as the new screen set it.
				w_dest_izd.w_obracpp.setValue(new Integer(Integer.parseInt(w_sifplac.getText().trim())));

			} catch (Exception ep) { 
				ep.printStackTrace(); 
			}
			
			
			return true;
			
		} catch(Exception sqle)  {  return false; }
		
	} 
	
	/**
	 * Opens the issue note of table row stavka_u_obradi as a Vp03p02_1 screen. Slot 8 gets the
	 * note number from column 1, slot 9 the value in column 8, slot 10 the warehouse and slot 11
	 * "0". Returns the note number, or 0 if construction throws, because brojizd is set only after
	 * the screen is built.
	 */
	private int  otvori_izdatnicu_u_obradi(Vp03p03f tf,int stavka_u_obradi) { 
		
		int brojizd = 0;

		try { 
			
			String  [] par={"","","","","","","","","",
					"","","","","","","","","",""};  
			par[0]=p_poduzece;
			par[1]=p_nivo;      
			par[2]=p_skladiste;
			par[3]=p_trgovina;     
			par[4]=p_godina;   
			par[5]=p_status  ;
			par[6]="Vp03p02_1"; 
			try {

				par[6] = p_operater;
				par[7] = p_tipizda;
				par[8] = tf.jt.getValueAt(stavka_u_obradi, 1).toString();
				par[9] = tf.jt.getValueAt(stavka_u_obradi, 8).toString();
				par[10]= p_skladiste;
				par[11]= "0";	

				w_source_izd  = null;
				w_source_izd  = new Vp03p02_1(par,null);  
				brojizd = Integer.parseInt(par[8].trim());
				
			} catch (Exception ep) { 
				ep.printStackTrace(); 
			}
				
			return brojizd;
			
		} catch(Exception sqle) 
 		{  
			return 0; 
		}
	} 


	/**
	 * Item numbers are taken as 1-based positions in the source screen's table, so item 3 is row
	 * 2. Zeroes the quantity in column 5 and the rebate in column 7, points w_y at that row and
	 * saves it through insert_all. Returns false on any exception.
	 */
	private boolean source_stavka_na_nulu(int stavka_u_obradi) { 

		try { 
			w_source_izd.jt.setValueAt(new Double(0.0),stavka_u_obradi-1,5);
			w_source_izd.jt.setValueAt(new Double(0.0),stavka_u_obradi-1,7);
			w_source_izd.w_y = stavka_u_obradi-1;
			w_source_izd.insert_all();
			
			return true;
		} catch(Exception sqle) 
		{  
			return false; 
		}
	} 

	/**
	 * Archives the source item, then copies its article, quantity, VAT-inclusive price and rebate
	 * into the invoice fields and presses the invoice screen's Ok as a user would. Returns false
	 * when archiving fails or any step throws, which makes pretvorba_001 abort and roll back.
	 */
	private boolean dodaj_dest_stavku(int stavka_u_obradi, int insert_stavka) { 

		try { 
			// ***********************************************************************
			// arhiviraj original stavku za info
			// ***********************************************************************
			if (!arhiviraj_stavku(Integer.parseInt(w_source_izd.w_brojizd.getText().trim()), stavka_u_obradi)) return false;
			
			// Source table columns as read here: 2 article code, 3 unit, 4 serial number, 5
			// quantity, 6 price, 7 rebate; the casts require Integer and Double values.
			int     w_sifart    = ((Integer)w_source_izd.jt.getValueAt(stavka_u_obradi-1, 2));
			double  w_kolicina  = ((Double) w_source_izd.jt.getValueAt(stavka_u_obradi-1, 5));
			double  w_cijena    = ((Double) w_source_izd.jt.getValueAt(stavka_u_obradi-1, 6));

			int     p_sifpor    = 0;
			// Fallback rate, used when the article or its tax code has no row, or when either
			// query throws, since the catch below ignores errors.
			double stopa1 = 25.0;			

			try {
				String sql = 

					" select "+
					" t1.sifart    , "+    
					" t1.nazart    , "+    
					" t1.ambalaza  , "+    
					" t1.jmjere    , "+    
					" t1.sifpor    , "+    
					" t1.pet         "+
					"    from tartikli t1 "+

					"   where         "+ 

					" t1.sifart    = ?"+
					" and     t1.poduzece  = ?"
					;


				PreparedStatement stmt_read = conn.prepareStatement(sql);
				stmt_read.setInt(1, w_sifart);
				stmt_read.setString(2, p_poduzece);
				ResultSet rs = stmt_read.executeQuery();                    
				if (rs.next()){ 
					// p_sifpor stays 0 if the article is not found, and the rate lookup then uses
					// tax code 0.
					p_sifpor  = Fun.myGetInt(rs,"sifpor");
				}
				stmt_read.close();

   			 
				// Only rows with status '0' qualify; they are ordered by datum_vazenja descending
				// and only the first is read, so the rate with the latest validity date is used.
				sql =  "select * from tporstop"   
					+" where        sifpor   = ?"
					+"  and  poduzece =    ?"
					+"  and  status = " + "'"+0+"'"
					+" order by datum_vazenja desc"

					;
				stmt_read = conn.prepareStatement(sql);
				stmt_read.setInt(1, p_sifpor);
				stmt_read.setString(2, p_poduzece);
				rs = stmt_read.executeQuery();
				if (rs.next()){
			 
					stopa1               = Double.parseDouble(rs.getString("stopa1").trim());    
			 
				}
				stmt_read.close();

			} catch (Exception e) {}		
    	
			// Adds VAT to the price and rounds to 2 decimals; for example, 10.00 at a rate of 25
			// gives 10.00 × 1.25 = 12.50.
			w_cijena    = Fun.round(  w_cijena * (1 + ( stopa1 / 100 )) , 2);

			double  w_rabat    = ((Double) w_source_izd.jt.getValueAt(stavka_u_obradi-1, 7));
			
			String   w_jmjere   = ((String) w_source_izd.jt.getValueAt(stavka_u_obradi-1, 3).toString().trim());
			String   w_serbr    = ((String) w_source_izd.jt.getValueAt(stavka_u_obradi-1, 4).toString().trim());
			
			// ***********************************************************************
			// MORA SE launchat ekran kao da je to normalno insert
			// ***********************************************************************
			w_dest_izd.w_redbr.setValue(new Integer(insert_stavka));
			// Fields are filled as in a manual insert: line number, then the article text and
			// read_art_1, then the values from the source. The source quantity, price and rebate
			// are therefore what the fields hold when Ok is clicked, whatever read_art_1 loaded.
			w_dest_izd.w_artikal.setValue(new String(w_sifart+""));
			w_dest_izd.read_art_1(w_sifart+"");
			w_dest_izd.w_sifart.setValue(new Integer(w_sifart));
			w_dest_izd.w_kolicina.setValue(new Double(w_kolicina));
			w_dest_izd.w_cijena.setValue(new Double(w_cijena));
			w_dest_izd.w_rabat.setValue(new Double(w_rabat));

			// doClick fires the invoice screen's Ok listeners synchronously on this thread, so the
			// line is handled before the next row starts.
			w_dest_izd.wok.doClick();

			
			return true;
		} catch(Exception sqle) 
		{  
			return false; 
		}
	} 

	
	/**
	 * Copies the matching tizdsta_vp row into tizdsta_vpa with INSERT ... SELECT *, keyed by
	 * company, year, warehouse, note number and item number, so both tables need the same column
	 * order. A non-matching key inserts nothing and still returns true; calling it again runs the
	 * insert again.
	 */
	private boolean arhiviraj_stavku(int izdatnica,int stavka) { 
		try 
		{	    

			Fun.MyDebug("---arhiva--->"+izdatnica+" / "+stavka);
			
			// ***********************************************************************
			// arhiviraj original stavku
			// ***********************************************************************
			PreparedStatement stmt = conn.prepareStatement(
					
					" Insert into tizdsta_vpa"  +
					"  select *"  +
					" from tizdsta_vp  " +
					" where "+
					"         poduzece=    ?"+          
					"   and godizd   =    ?"+            
					"   and sifskla  =    ?"+         
					"   and brojizd  =     ?"+           
					"   and brstaiz  =     ?"               
					
			);
			stmt.setString(1, p_poduzece);
			stmt.setString(2, p_godina);
			stmt.setString(3, p_skladiste);
			stmt.setInt(4, izdatnica);
			stmt.setInt(5, stavka);

			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			stmt.close ();
			
			return true;
		} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;}

	}
	
	/**
	 * Builds a fresh instance from the same arguments and shows it; the instance this is called on
	 * stays hidden.
	 */
	public void main_1( String[] args, Vp03p03f tf ) {
		frame             = new Vp03p03f_10(args,tf);
		frame.setVisible(true);
	}
	// *******************************************************************************
	// Start frame 
	// *******************************************************************************
	public static void main( String[] args , Vp03p03f tf) 
	{
		// The instance created here only serves to call main_1, which constructs and shows a
		// second one; each constructor opens a connection into the shared static conn, so conn
		// ends up holding the second.
		Vp03p03f_10 m                = new Vp03p03f_10(args,tf);
		m.main_1(args,tf);
	}

}
