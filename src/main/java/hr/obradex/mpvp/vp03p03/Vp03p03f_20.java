/*
 * Transfers the lines a user has ticked in the grid of a Vp03p03f window into one new document of
 * type "3" carrying the "MINUS" flag. Each original line is copied into tizdsta_vpa, and its
 * columns 5 and 7 (quantity and discount) in the source issue note are set to zero. The
 * constructor reads settings through IniXml, opens a JDBC connection into the static conn, loads
 * store and check values, and builds a small form. Pressing Ok, by hand or through main_1's
 * doClick, runs pretvorba_001. That method walks the grid rows in order, opens the destination
 * document at the first ticked row and a source Vp03p02_1 window for each run of rows from the
 * same note, then archives, copies and zeroes each ticked line.
 */
package hr.obradex.mpvp.vp03p03;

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
import java.awt.event.KeyEvent;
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
 * Form frame that is also its own ActionListener, but that interface method is empty; the Ok and
 * help buttons each get their own anonymous listener.
 */
public class Vp03p03f_20 extends MyJFrame implements ActionListener {

	public String w_prghelp = "Vp03p03f_10";
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	/**
	 * Static, so all instances share it, and the connection opened by the latest constructor call
	 * is the one in use. pretvorba_001 and arhiviraj_stavku run their transaction on it.
	 */
	public static Connection conn=null;
	public String naziv_cjenika = "Rek_ulaza";

	public JFrame frame;
		
	public String p_poduzece       = "0";
	public String p_nivo           = "0";
	public String p_skladiste 	   = "0";
	public String p_trgovina 	   = "0";
	public String p_godina 	       = "0";
	public String p_status         = "0";
	public String p_operater       = "";
	public String p_tipizda        = "";
	public String p_sifpart        = "0";
	public String p_9              = "";
	public String p_10             = "";
	public String w_filter         = "";
	protected JLabel  poruka;
	public String werrmsg = "";


	public JFormattedTextField w_redbr;
	public JFormattedTextField w_datum;
	public JFormattedTextField w_siftrg;
	public JFormattedTextField w_sifplac;
	public int insert_redbri=0;
	public int w_dali_ira=0;
	public int w_ira=0;
	public Ttrgovine_Combo Ctrgovine;
	public Tvrplac_Combo Cvrplac;
	public JCheckBox b_999999;
	public JButton wok;
	public int insert_brojtk=0;
	public String w_sifpor="";
	public String w_nazkasa="";
	public String w_nazplac="";
	public String w_pdvbroj="";
	public int insert_brojizd=0;
	public int insert_brojfak=0;
	public int w_dali_300=0;
	public int w_dali_310=0;
	public int w_def_obracpp=0;
	public int w_def_sifprom=0;
	public int w_dali_999999=0;
	
	
	/**
	 * Destination document window, created by otvori_novu_fakturu and filled row by row by
	 * dodaj_dest_stavku.
	 */
	public Vp03p02_1 w_dest_izd;
	/**
	 * Window for the source note currently being processed; it is replaced whenever the note
	 * number in the grid changes, and set to null if opening fails.
	 */
	public Vp03p02_1 w_source_izd;	
	/**
	 * Self-reference so the anonymous Ok listener can hide and dispose this frame.
	 */
	public Vp03p03f_20 glavni;
	public String minus_moze="";
	
	/**
	 * Expects at least 16 arguments: positions 0 to 8 fill the p_ fields in order and position 15
	 * fills minus_moze, so a shorter array throws ArrayIndexOutOfBoundsException before any window
	 * is built. tf supplies the grid whose ticked rows Ok transfers.
	 */
	public Vp03p03f_20(String[] args, Vp03p03f tf) {
		super.setTitle("Kreiranje računa VP za odabrane stavke");
	    setSize(500, 250);
	    
	    Fun.center(this);
	    
	    this.glavni=this; 
	   
	    this.p_poduzece         =  args[0];
	    this.p_nivo             =  args[1];	    
	    this.p_skladiste 	    =  args[2];
	    this.p_trgovina 	    =  args[3];
	    this.p_godina 	        =  args[4];
	    this.p_status           =  args[5];
	    this.p_operater         =  args[6];
	    this.p_tipizda          =  args[7];
	    this.p_sifpart          =  args[8];
	    this.p_9                = "";
	    this.p_10               = "";
	    
	    this.minus_moze         =  args[15];

		// A failure here is only printed and construction goes on; each lookup below returns "N/A"
		// for a key it does not find.
		try{
			IniXml.IniXml();
		}catch (Exception ep){
			ep.printStackTrace();
		}
		helpDirectory=IniXml.opcije.get( "helpDirectory", "N/A" );
		databaseDirectory=IniXml.opcije.get( "databaseDirectory", "N/A" );
		pdfDirectory=IniXml.opcije.get( "pdfDirectory", "N/A" );
		acrobatpath=IniXml.opcije.get( "acrobatpath", "N/A" );
		dbDriver=IniXml.opcije.get( "dbDriver", "N/A" );
		dbUrl=IniXml.opcije.get( "dbUrl", "N/A" );
		dbUser=IniXml.opcije.get( "dbUser", "N/A" );
		dbPassword=IniXml.opcije.get( "dbPassword", "N/A" );
		sNameOfPdf = pdfDirectory +naziv_cjenika + ".pdf";
		try
		{
			String databaseDriverName = dbDriver;
			// Loading the driver class makes it available to DriverManager before the connection
			// is requested; any failure is printed and conn keeps its previous value.
			Class.forName(databaseDriverName).newInstance();
			conn = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch(Exception sqle)	{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	    // Closing the window closes the shared connection; if conn is null the resulting exception
	    // is caught and printed.
	    addWindowListener(new WindowAdapter() {
	        public void windowClosing(WindowEvent e) {
				try
				{
					conn.close();
				} catch(Exception sqle)	{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
	        };
	    });		
	      // Sets w_ira from the store's row in ttrgovin, or 0 when no row matches.
	      read_ttrgovin();
	      // Default payment code and default transaction code for the company, parsed after
	      // trimming; a non-numeric value throws NumberFormatException and aborts construction.
	      // w_def_obracpp becomes the initial payment code at the end of the constructor.
	      w_def_obracpp=(Integer.parseInt(Fun.GetCheck (conn,p_poduzece,"Mp41p01_1","SIFPLAC").trim()));
	      w_def_sifprom=(Integer.parseInt(Fun.GetCheck (conn,p_poduzece,"Mp41p01_1","SIFPROM").trim()));
	      // When this returns 1 the checkbox b_999999 starts ticked.
	      w_dali_999999 = Fun.GetChk(conn, p_poduzece, "Vp04p03",18);
	      	    
		DecimalFormat f_redbr       = new DecimalFormat("#####0");
		DecimalFormat f_sifra       = new DecimalFormat("###0");
		SimpleDateFormat f_datum    = new SimpleDateFormat ("dd.MM.yyyy");
		
		w_redbr = new JFormattedTextField(f_redbr);
		w_datum = new JFormattedTextField(f_datum);
		w_siftrg = new JFormattedTextField(f_sifra);
		w_sifplac = new JFormattedTextField(f_sifra);

		Calendar calendar = Calendar.getInstance();
		w_datum.setValue(calendar.getTime());
		w_redbr.setValue(new Integer(0));
		// The store field starts at the store passed in args[3]; trimming lets a padded number
		// parse.
		w_siftrg.setValue(new Integer(Integer.parseInt(p_trgovina.trim())));
		w_sifplac.setValue(new Integer(0));
		
		// Each combo is bound to the field it is given, with the company code parsed to int for
		// stores and passed as text for payment types.
		this.Ctrgovine  = new Ttrgovine_Combo(this.w_siftrg,15,Integer.parseInt(p_poduzece));
		this.Cvrplac = new Tvrplac_Combo(this.w_sifplac,15,p_poduzece);
		
		JLabel w_redbrLabel   = new JLabel(Fun.Convert("Radni nalog "));
		JLabel w_datumLabel   = new JLabel(Fun.Convert("Promet za dan  "));
		JLabel w_siftrgLabel  = new JLabel(Fun.Convert("Trgovina "));
		JLabel l_sifplac  = new JLabel(Fun.Convert("Šifra plaćanja "));
		
		w_redbrLabel.setLabelFor(w_redbr);
		w_datumLabel.setLabelFor(w_datum);
		w_siftrgLabel.setLabelFor(w_siftrg);
		
		w_redbr.setToolTipText(Fun.Convert("Radni nalog"));
		w_datum.setToolTipText(Fun.Convert("Datum kada je napravljen promet "));
		w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine na kou ide račun"));
		w_sifplac.setToolTipText(Fun.Convert("[ifra plaćanja u MP"));


		w_redbr.setColumns(6);
		w_datum.setColumns(6);
		w_siftrg.setColumns(6);
		w_sifplac.setColumns(6);

		b_999999 = new JCheckBox();
		JLabel l_999999 = new JLabel(Fun.Convert("Knjižiti i izdatnicu 999999"));
		if ( w_dali_999999 == 1){b_999999.setSelected(true);}
		
		// The order number is fixed at 1 and read-only, overriding the 0 set above; the date is
		// also read-only and stays at today.
		w_redbr.setValue(new Integer(Integer.parseInt("1")));
		w_redbr.setEditable(false);
		w_datum.setEditable(false);
		w_datum.requestFocus(); 

		poruka     = new JLabel("                                      ");		
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);		
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		
		// Because the order number cannot be edited, focus that lands on it is passed straight on
		// to the store field.
		w_redbr.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e)
			{
				w_siftrg.requestFocus();
			}
		});
		
		w_datum.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e)
			{
				w_datum.requestFocus();
			}
		});
		    
		JPanel textControlsPane = new JPanel();

		//Create gridbag layout
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
        c.insets.left   = 5;

		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;     //reset to default
		c.weightx = 0.0;                      //reset to default
		c.weighty = 0.0;                      //reset to default
		c.insets.top   = 5;
		
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_redbrLabel, c);
		textControlsPane.add(w_redbrLabel);

		c.gridx = 1; 
		c.gridy = 1;
		c.gridwidth = 1;   
		c.gridheight = 1;
		gridbag.setConstraints(w_redbr, c);
		textControlsPane.add(w_redbr);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;   
		c.gridheight = 1;
		gridbag.setConstraints(w_datumLabel, c);
		textControlsPane.add(w_datumLabel);

		c.gridx = 1; 
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datum, c);
		textControlsPane.add(w_datum);
		
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_siftrgLabel, c);
		textControlsPane.add(w_siftrgLabel);
		
	
		c.gridx = 1; 
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_siftrg, c);
		textControlsPane.add(w_siftrg);
		
		
		c.gridx = 2; 
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Ctrgovine, c);
		textControlsPane.add(Ctrgovine);
		
		
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifplac, c);
		textControlsPane.add(l_sifplac);
		
	
		c.gridx = 1; 
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifplac, c);
		textControlsPane.add(w_sifplac);
		
		
		c.gridx = 2; 
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cvrplac, c);
		textControlsPane.add(Cvrplac);
		
		
		
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_999999, c);
		textControlsPane.add(l_999999);

		
		c.gridx = 1; 
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_999999, c);
		textControlsPane.add(b_999999);
		
		// Rows 6 to 8 hold nothing, so the centred message label sits directly below the checkbox
		// row.
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 9;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));

		//Create the left pane and put the text controls into it.
		JPanel leftPane     = new JPanel();

		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		
		leftPane.add(textControlsPane);

		//buttons panel
		JPanel p = new JPanel();

		wok      = new JButton("Ok");
		JButton wcancel  = new JButton(Fun.Convert("Clear"));
		JButton whelp  = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// ctrl_all always returns true, so Ok always runs the transfer.
				if (ctrl_all()){
					String[] par = {"","","","","","","","","","","",};
					par[0] = p_poduzece;
					par[1] = p_nivo;						
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Vp04p04_10";
					try{
						par[6]                  =  p_operater;
						par[7]                  =  p_tipizda;
						par[8]                  =  p_sifpart;
						par[9]                  = p_9;
						par[10]                  = p_10;
						b_999999.isSelected();
						// Ok is disabled before the transfer so that a second press cannot start
						// another run over the same rows.
						wok.setEnabled(false);
						// pretvorba_001 reports its own errors and returns false, so the frame is
						// hidden and disposed after either outcome.
						pretvorba_001(tf);
						glavni.setVisible(false);
						glavni.dispose();
					}catch (Exception ep){
						ep.printStackTrace();
					}	
					// The fields are reset after the transfer, with the store now 0 rather than
					// the store that was passed in.
					Calendar calendar = Calendar.getInstance();
					w_datum.setValue(calendar.getTime());
					w_redbr.setValue(new Integer(0));
					w_siftrg.setValue(new Integer(0));
		        	
		        } 
			}
		});

		wcancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
			}
		});

		whelp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event){		    	
				// Help opens helpDirectory/Vp03p03f_10.pdf through Fun.run, named by w_prghelp and
				// not by this class.
				String[] ppp = { helpDirectory + "/" + w_prghelp +".pdf"};
				try{
		        	Fun.run(ppp);
		    	}catch (Exception e){ e.printStackTrace();}
			}
		});

		p.add(wok);
		p.add(whelp);

		BoxLayout leftBox1            = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
		// Replaces the 0 set earlier with the company's default payment code read at start-up.
		w_sifplac.setValue(new Integer(w_def_obracpp));
	}	
	public void actionPerformed(ActionEvent e){}
		
	/**
	 * Returns true without querying when there is no connection, leaving w_ira at 0, and returns
	 * false only when the query fails. If several rows match, the first one returned decides
	 * w_ira.
	 */
	private boolean read_ttrgovin(){
		if (conn == null ) return true;
		try{
			String sql =
			"select * from ttrgovin"   +
			" where  poduzece    = ?"
			+" and siftrg  = ?"
			;
			java.sql.PreparedStatement stmt_read = conn.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_trgovina);
			ResultSet rs = stmt_read.executeQuery(); 
			if (rs.next()){
				w_ira= rs.getInt("ira");
			}else{
				w_ira= 0;
			}   
			stmt_read.close(); 
			return true;
		} catch(Exception sqle)	{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
			}
		}
	
	private boolean ctrl_all(){
		return true;
	}
			
	// Moves the selected rows from their source issue notes into a new invoice, in one transaction
	private boolean pretvorba_001(Vp03p03f tf){
		try
		{
			// With auto-commit off, the archive inserts on conn form one unit, committed after the
			// last row or rolled back at the first exception. Writes the Vp03p02_1 windows make
			// through insert_all belong to it only if they use this same connection.
			conn.setAutoCommit(false);
			int duzina_taska = tf.jt.getRowCount();
			int i=0;
			int working_izdatnica=0;
			int stavka_insert=0;
			for (i=0; i < duzina_taska;i++)
			{
				// Grid columns used: 0 is the tick box, 1 the source note number, 2 the 1-based
				// line number within that note. A null or non-Boolean tick cell throws and rolls
				// back the whole run.
				boolean w_selected         = (Boolean) tf.jt.getValueAt(i,0);
				int izd_u_obradi           = (Integer)tf.jt.getValueAt(i,1);
				int stavka_izd_u_obradi    = (Integer)tf.jt.getValueAt(i,2);				
				
				if (w_selected){
					// The destination document is opened while no source note has been opened yet,
					// which is the first ticked row. The && keeps otvori_novu_fakturu from running
					// again once working_izdatnica holds a note number.
					if (working_izdatnica == 0 && !otvori_novu_fakturu(tf)){
						throw new Exception("Racun nije otvoren");
					}
					if (working_izdatnica == 0){
						working_izdatnica = otvori_izdatnicu_u_obradi(tf,i);
					}
				    // Rows are expected grouped by note: a change of note number opens a new
				    // source window, so rows from notes 1234, 1234, 1250, 1234 open note 1234
				    // twice.
				    if (working_izdatnica != izd_u_obradi){
				    	working_izdatnica = otvori_izdatnicu_u_obradi(tf,i);
				    }
				    // stavka_insert counts transferred lines, so the n-th ticked row goes to
				    // destination row n-1 however many unticked rows lie between.
				    stavka_insert++;
				    if (!dodaj_dest_stavku(stavka_izd_u_obradi,stavka_insert)) throw new Exception("Stavka nije prenesena");
				    // Zeroing comes after dodaj_dest_stavku so that the archive copy and the
				    // destination line both take the original quantity and discount.
				    source_stavka_na_nulu(stavka_izd_u_obradi);	
					Fun.MyDebug("----stavka" + i+ " selected="+w_selected);
				}
			}
			conn.commit();
			} catch(Exception sqle)	
			{
				// On any failure the unit is rolled back, auto-commit is restored and the message
				// is shown in an error dialog. Errors during this cleanup are ignored, and the
				// caller gets false without tf being refreshed.
				try{conn.rollback();conn.setAutoCommit(true);System.out.println("rollback");Fun.ErrDialog(null,sqle.getLocalizedMessage());}
		        catch (Exception e)	{}
				return false;
			}        
			// Restores auto-commit so later statements on the shared connection commit on their
			// own, then asks tf to refresh through pomrefresh.
			try{conn.setAutoCommit(true);}catch (Exception e){}
			tf.pomrefresh();
			
			
			return true;
	}
	
	/**
	 * Builds a destination document with type "3" and the "MINUS" flag, sets the partner, and
	 * presses its Ok so the header exists before any line is added. Errors inside are printed
	 * and false is returned.
	 */
	private boolean otvori_novu_fakturu(Vp03p03f tf){
		// par follows the layout otvori_izdatnicu_u_obradi uses: 0 to 5 are context and 6 is the
		// operator (overwriting the program name written first). 7 is the document type, and 15
		// the flag. Slots 8 and 9, which carry a note number and the grid's column 8 when opening
		// a source note, stay empty here.
		try{
			int stavka_u_obradi=0;
			
			String[] par              = {"","","","","","","","","","","","","","","","","","","",};
			par[0]                    =  p_poduzece;
			par[1]                    =  p_nivo;						
			par[2]                    =  p_skladiste;
			par[3]                    =  p_trgovina;
			par[4]                    =  p_godina;
			par[5]                    =  p_status;
			par[6]                    = "Vp03p02_1";
			  try{
				par[6]                    =  p_operater;
				par[7]                    = "3";
				par[10]                   = "";
				par[11]                   = "";
				par[12]                   = "";
				par[13]                   = "";
				par[14]                   = "";
				par[15]                   = "MINUS";
				w_dest_izd                = new Vp03p02_1(par,null);
				// The partner is set before Ok is clicked so the header is created with it; an
				// unparsable p_sifpart throws and gives false.
				w_dest_izd.w_sifpart.setValue(new Integer(Integer.parseInt(p_sifpart.trim())));
				w_dest_izd.wok.doClick();
			}catch (Exception ep){
				ep.printStackTrace();
				return false;
			}
		
	     return true;
		} catch(Exception sqle)	{
			return false;
	    }
	}
		
	/**
	 * Opens the source note named in grid row stavka_u_obradi, passing column 1 as par[8] and
	 * column 8 as par[9], with type p_tipizda and warehouse p_skladiste. It returns that note
	 * number (1234 for a cell holding 1234) for pretvorba_001 to compare with later rows, or 0
	 * with w_source_izd null if the window cannot be built.
	 */
	private int otvori_izdatnicu_u_obradi(Vp03p03f tf, int stavka_u_obradi){
		int brojizd=0;
		try{
			String[] par              = {"","","","","","","","","","","","","","","","","","","",};
			par[0]                    =  p_poduzece;
			par[1]                    =  p_nivo;						
			par[2]                    =  p_skladiste;
			par[3]                    =  p_trgovina;
			par[4]                    =  p_godina;
			par[5]                    =  p_status;
			par[6]                    = "Vp03p02_1";

			try{
				par[6]                    =  p_operater;
				par[7]                    = p_tipizda;
				par[8]                    = tf.jt.getValueAt(stavka_u_obradi, 1).toString();
				par[9]                    = tf.jt.getValueAt(stavka_u_obradi, 8).toString();
				par[10]                   = p_skladiste;
				par[11]                   = "0";
				w_source_izd              = new Vp03p02_1(par,null);
				brojizd                   = Integer.parseInt(par[8].trim());
			}catch (Exception ep){
				w_source_izd = null;
				ep.printStackTrace();
		}
	     return brojizd;
		} catch(Exception sqle)	{
			return 0;
	    }
	}
	private boolean source_stavka_na_nulu(int stavka_u_obradi){
		try{
			w_source_izd.jt.setValueAt(new Double (0.00),stavka_u_obradi-1, 5);
			w_source_izd.jt.setValueAt(new Double (0.00),stavka_u_obradi-1, 7);
			w_source_izd.w_y    = stavka_u_obradi-1;
			w_source_izd.insert_all();
			return true;
		} catch(Exception sqle)	{
			return false;
		}
	}

	private boolean dodaj_dest_stavku(int stavka_u_obradi,int insert_stavka){
		try{
			if (!arhiviraj_stavku(Integer.parseInt(w_source_izd.w_brojizd.getText().trim()),stavka_u_obradi)) return false;
			int w_sifart       = (Integer) w_source_izd.jt.getValueAt(stavka_u_obradi-1, 2);
			double w_kolicina  = (Double ) w_source_izd.jt.getValueAt(stavka_u_obradi-1, 5);
			double w_cijena    = (Double ) w_source_izd.jt.getValueAt(stavka_u_obradi-1, 6);
			double w_rabat     = (Double ) w_source_izd.jt.getValueAt(stavka_u_obradi-1, 7);
			String w_nazart    = w_source_izd.jt.getValueAt(stavka_u_obradi - 1,3).toString().trim();
			String w_jm        = w_source_izd.jt.getValueAt(stavka_u_obradi - 1,4).toString().trim();
			
			
			// The article code goes into both column 1 and column 2 of the destination row.
			w_dest_izd.jt.setValueAt(new Integer (w_sifart),insert_stavka-1, 1);
			w_dest_izd.jt.setValueAt(new Integer (w_sifart),insert_stavka-1, 2);
			w_dest_izd.jt.setValueAt(new String  (w_nazart),insert_stavka-1, 3);
			w_dest_izd.jt.setValueAt(new String  (w_jm   ),insert_stavka-1, 4);
			w_dest_izd.jt.setValueAt(new Double  (w_kolicina),insert_stavka-1, 5);
			w_dest_izd.jt.setValueAt(new Double  (w_cijena),insert_stavka-1, 6);
			w_dest_izd.jt.setValueAt(new Double  (w_rabat),insert_stavka-1, 7);
			w_dest_izd.w_y    = insert_stavka-1;
			// temp_rabsta receives the discount as well as the cell before insert_all writes
			// destination row w_y; the window is then shown.
			w_dest_izd.temp_rabsta = w_rabat;
			w_dest_izd.insert_all();
			w_dest_izd.setVisible(true);
			
			return true;
		} catch(Exception sqle)	{
			return false;
		}
	}

	
	/**
	 * Copies the tizdsta_vp line keyed by company, year, warehouse, note number and line number
	 * into tizdsta_vpa by position, so both tables must list these columns in this order. It runs
	 * on conn inside pretvorba_001's transaction, and still returns true when no row matches and
	 * nothing is inserted.
	 */
	private boolean arhiviraj_stavku(int izdatnica, int stavka) {
		
		try
		{
			
			Fun.MyDebug("---arhiva--->"+izdatnica+" / "+stavka);
			PreparedStatement stmt = conn.prepareStatement("Insert into tizdsta_vpa select   poduzece ,  brojizd ,  godizd ,  brstaiz ,  sifart ,  datizl ,  sifpart ,  sifprom ,  sifskla ,  kolizl ,  vpmarz ,  vpcije ,  vtroizvo ,  vporez1 ,  vporez2 ,  vporez3 ,  stopapos ,  stopafix ,  sifpor ,  vrabat ,  rabsta ,  nazart ,  jm ,  broobr ,  tip ,  pet ,  voucher  from tizdsta_vp  where poduzece  = ?   and godizd    = ?   and sifskla   = ?   and brojizd   =  ?   and brstaiz   =  ?");
			stmt.setString(1, p_poduzece);
			stmt.setString(2, p_godina);
			stmt.setString(3, p_skladiste);
			stmt.setInt(4, izdatnica);
			stmt.setInt(5, stavka);
			Fun.MyDebug(stmt.toString());  
			stmt.executeUpdate();
			stmt.close(); 
			return true;    

		} 
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}	
			}	

	
	/**
	 * Builds another instance into frame and then clicks this instance's Ok, so the transfer runs
	 * on this instance with no user input; doClick runs the listener synchronously.
	 */
	public void main_1(String[] args,Vp03p03f tf){
		frame         = new Vp03p03f_20(args,tf);
		wok.doClick();
		
	}	
	
	/**
	 * Takes the calling window as a second argument, so it is called from code and is not a JVM
	 * program entry point.
	 */
	public static void main(String[] args,Vp03p03f tf) {
		Vp03p03f_20 m = new Vp03p03f_20(args,tf);
		m.main_1(args,tf);
	} ;
	
}
