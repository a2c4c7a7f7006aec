/*
 * Shows a small filter dialog for a list held by a Vp46p01 window: ranges of article number, of
 * t1.status and of date, plus two check boxes that narrow by status. On Ok the inputs become an
 * SQL fragment of " and ..." conditions, which is stored in the static Vp46p01.sql_filter before
 * the parent is told to refresh, and then the dialog closes. Entry is through the static main,
 * which builds one instance and calls main_1 on it; main_1 reads settings, opens the database
 * connection, and builds and shows a second instance held in the static frame. The static fields
 * parent, f1, frame and p_artikal are shared by every instance, so the latest constructor call or
 * focus change wins.
 */
package hr.obradex.mpvp.vp46p01;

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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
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

public class Vp46p01_13 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Vp46p01_13";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;

	/**
	 * Used only to build sNameOfPdf in main_1.
	 */
	public String naziv_cjenika = "Rekapitulacija primki";

	/**
	 * Set by main_1 to the window it shows; every Ok handler hides and disposes the window held
	 * here, whichever instance the handler belongs to.
	 */
	public static JFrame frame;
	
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	
	public String w_filter = "";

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
	 * The article field that last lost focus, passed to Mp25p01_art by the Artikli button; null
	 * until one of the two article fields has lost focus.
	 */
	public static JComponent p_artikal;  
	/**
	 * Overwritten by each constructor call; the Ok handler calls pomrefresh on it.
	 */
	public static Vp46p01 parent;  
	public static Vp46p01_13 f1;
  
	 
    /**
     * args must hold at least seven entries, indices 0 to 6, or an ArrayIndexOutOfBoundsException
     * is thrown before any component is built; extra entries are ignored.
     */
    public Vp46p01_13(String[] args, Vp46p01 prnt) {
    	super.setTitle("Traži");
    	f1 = this;
    	parent = prnt;
    	p_poduzece	= args[0];
    	p_nivo		= args[1];
    	p_skladiste	= args[2];
    	p_trgovina	= args[3];
    	p_godina	= args[4];
    	p_status	= args[5];
    	p_operater	= args[6];
    
		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");

		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartdo = new JFormattedTextField(f_sifart);
		w_primkaod = new JFormattedTextField(f_sifrogr);
		w_primkado = new JFormattedTextField(f_sifrogr);
    	w_datumod= new JFormattedTextField(new SimpleDateFormat("dd/MM/yyyy"));
    	w_datumdo= new JFormattedTextField(new SimpleDateFormat("dd/MM/yyyy"));
    	
        b_sifart	= new JCheckBox();
        b_barcode	= new JCheckBox();
        b_select	= new JCheckBox();
    
        // These wide defaults mean that untouched fields limit nothing inside 0 to 999999999 for
        // articles and 0 to 999999 for t1.status.
        w_sifartod .setValue(new Integer (0));
        w_sifartdo .setValue(new Integer (999999999));
        w_primkaod .setValue(new Integer (0));
        w_primkado .setValue(new Integer (999999));
        
    	w_datumdo.setValue(new java.util.Date());
    	//podesi datum na prvi dan u godini
    	GregorianCalendar dod = new GregorianCalendar();
    	// The end field is set to now first so the calendar can read it; setting day 1 and January
    	// then gives the first day of the current year, keeping the current time of day.
    	dod.setTime((Date) w_datumdo.getValue());
    	dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, Calendar.JANUARY);
    	java.util.Date odset = new java.util.Date();
    	odset .setTime(dod.getTimeInMillis());
    	w_datumod .setValue(odset);
    	w_datumdo .setValue(new java.util.Date());
    
        JLabel	w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
        JLabel	w_sifartdoLabel = new JLabel(Fun.Convert(" do "));
        JLabel	w_primkaodLabel = new JLabel(Fun.Convert("Od zapisnika "));
        JLabel	w_primkadoLabel = new JLabel(Fun.Convert(" do "));
        JLabel	w_datumodLabel	= new JLabel(Fun.Convert("Od datuma"));
		JLabel	w_datumdoLabel	= new JLabel(Fun.Convert(" do "));
        JLabel	b_sifartLabel	= new JLabel(Fun.Convert("Obrađeni"));
        JLabel	b_barcodeLabel	= new JLabel(Fun.Convert("Za obraditi"));
        JLabel	b_selectLabel	= new JLabel(Fun.Convert("Odabrat/Skinuti"));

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
        w_datumod .setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
        w_datumdo .setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
        b_sifart .setToolTipText(Fun.Convert("Da li da {alje {ifre artikla na kasu"));
        b_barcode .setToolTipText(Fun.Convert("Da li da {alje barcodove na kasu"));
        b_select .setToolTipText(Fun.Convert("Da li da doda ili skine cijene za prenos"));

        
        
        w_sifartod.setColumns(5);
        w_sifartdo.setColumns(5);
        w_primkaod.setColumns(4);
        w_primkado.setColumns(4);
        w_datumod .setColumns(6);
        w_datumdo .setColumns(6);
        // With both b_sifart and b_barcode on, Ok adds no status condition; b_select is created
        // but never placed in the panel.
        b_sifart  .setSelected(true);
        b_barcode .setSelected(true);
        b_select  .setSelected(true);
   
    
      
        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Both focus listeners record which article field was last left, so Artikli knows which
		// field to fill.
		w_sifartod.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal= w_sifartod;
			}
		});

		w_sifartdo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal= w_sifartdo;
			}
		});

	    
		//Create a panel to hold the text fields.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// c is reused for every cell; GridBagLayout.setConstraints stores a copy, so later changes
		// to c do not move earlier cells, and every cell keeps this 5-pixel left inset.
		c.insets.left = 5;
		
		textControlsPane.setLayout(gridbag);
		
		//Put the text fields and labels into the panel.
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;      //NOTE: component's default
		c.weightx = 0.0;                       //Reset to default
		c.weighty = 0.0;                       //Reset to default
		
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartodLabel, c);
		textControlsPane.add(w_sifartodLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartod, c);
		textControlsPane.add(w_sifartod);
		
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdoLabel, c);
		textControlsPane.add(w_sifartdoLabel);

		c.gridx = 3;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdo, c);
		textControlsPane.add(w_sifartdo);
		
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
		
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod , c);
		textControlsPane.add(w_datumod);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);
		
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_sifartLabel, c);
		textControlsPane.add(b_sifartLabel);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_sifart, c);
		textControlsPane.add(b_sifart);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_barcodeLabel, c);
		textControlsPane.add(b_barcodeLabel);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_barcode, c);
		textControlsPane.add(b_barcode);
		
		// poruka spans the rest of row 8; rows 5 to 7 hold nothing, so GridBagLayout gives them no
		// height and the message sits just below the check boxes.
		c.gridwidth = GridBagConstraints.REMAINDER;     //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 8;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		
		textControlsPane.setBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5,5,5,5))
		);
		
	    //Create a panel to hold the text fields.
	    JPanel leftPane = new JPanel();
	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	    leftPane.setLayout(leftBox);

	    //Put the text fields into the top pane.
	    leftPane.add(textControlsPane);
		JPanel p = new JPanel();
		JButton wok =new JButton("Ok");
		wartikli =new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);
		// Opens the article picker with the seven session values plus two zeros and the last-left
		// article field.
		wartikli.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) {
				String[] par = {"", "", "", "", "", "", "", "", ""};
	        	par[0] = p_poduzece;
	        	par[1] = p_nivo;
	        	par[2] = p_skladiste;
	        	par[3] = p_trgovina;
	        	par[4] = p_godina;
	        	par[5] = p_status;
	        	par[6] = "Mp30p01_1";

				try {
		        	// Index 6 ends up holding the operator; the earlier literal is overwritten
		        	// here.
		        	par[6] = p_operater;  
		        	par[7] = "0";
		        	par[8] = "0";
					
					// One instance is constructed and then the static main is called with the same
					// arguments.
					new Mp25p01_art(par, p_artikal);
					Mp25p01_art.main(par, p_artikal);
					poruka .setForeground(Color.red); 
					poruka .setText(Fun.Convert(" ")); 
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		wok.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) {
				try { 
					// Each condition begins with " and "; the first two ranges come from the
					// article fields and from the w_primka pair, each number passed through
					// wholeNumber.
					String where = "";
					//sifart
					where += " and t1.sifart between "+wholeNumber(w_sifartod)+" and "+wholeNumber(w_sifartdo);
					where += " and t1.status between "+wholeNumber(w_primkaod)+" and "+wholeNumber(w_primkado);
					//datum
				  	String ddd1 = w_datumod.getText().trim();
			    	// Text in dd/MM/yyyy form is cut by position: characters 0 to 1 give the day,
			    	// 3 to 4 the month, and 6 onward the year, then rebuilt as yyyy-mm-dd for
			    	// java.sql.Date.valueOf, whose toString gives the same form inside the quotes.
			    	// Text shorter than six characters or an impossible date throws, which the
			    	// catch below prints.
			    	String dday = ddd1.substring(0,2);
			    	String dmonth = ddd1.substring(3,5);
			    	String dyear = ddd1.substring(6);
			    	where += " and t1.datum between '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
				  	ddd1 = w_datumdo.getText().trim();
			    	dday = ddd1.substring(0,2);
			    	dmonth = ddd1.substring(3,5);
			    	dyear = ddd1.substring(6);
			    	where += " and '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
		    	
			    	// b_sifart alone keeps rows with t1.status above 0 and b_barcode alone keeps
			    	// rows with t1.status equal to 0; both on or both off add nothing.
			    	if(b_sifart.isSelected() && !b_barcode.isSelected()) {
			    		where += " and t1.status > 0 ";
			    	}
			    	if(!b_sifart.isSelected() && b_barcode.isSelected()) {
			    		where += " and t1.status = 0 ";
			    	}
			    	
				  	// The filter must be stored before pomrefresh so the refresh reads the new
				  	// value.
				  	Vp46p01.sql_filter = where;
				  	poruka .setText(" ");
			
				  	parent.pomrefresh();

					// Any exception above skips these lines, so the dialog stays open and
					// sql_filter keeps its previous value.
					frame.setVisible(false);
					frame.dispose();
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		wcancel.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) {
			}
		});
		// Builds the help path as helpDirectory, a slash, w_prghelp and ".pdf", and passes it to
		// Fun.run; failures are only printed.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String [] ppp = new String[] { helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} 
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		p.add(wok);
		p.add(wartikli);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}

	/**
	 * Required by ActionListener; each button has its own listener, so nothing reaches this
	 * method.
	 */
	public void actionPerformed(ActionEvent e) {   
	}

	/**
	 * Parses the trimmed text as a long and prints it back, so " 42 " gives "42" and "007" gives
	 * "7"; empty or non-numeric text throws NumberFormatException, which the Ok handler's catch
	 * prints.
	 */
	private static String wholeNumber(JFormattedTextField field) {
		return String.valueOf(Long.parseLong(field.getText().trim()));
	}

	/**
	 * Loads settings, opens the connection, then builds and shows a new dialog; args needs at
	 * least seven entries, as for the constructor.
	 */
	public void main_1 (String[] args, Vp46p01 prnt  ) {
  	
    	p_poduzece	= args[0];
    	p_nivo		= args[1];
    	p_skladiste	= args[2];
    	p_trgovina	= args[3];
    	p_godina	= args[4];
    	p_status	= args[5];
    	p_operater	= args[6];
    	
		try{
			// If loading fails, the error is printed and the lookups below still run.
			IniXml.IniXml();
		} 
		catch (Exception ep) {
			ep.printStackTrace();
		}
		// Each lookup returns "N/A" when the key is absent.
		helpDirectory		= IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory 	= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory 		= IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath 		= IniXml.opcije.get("acrobatpath","N/A");

		dbDriver 	= IniXml.opcije.get("dbDriver","N/A");
		dbUrl 		= IniXml.opcije.get("dbUrl","N/A");
		dbUser 		= IniXml.opcije.get("dbUser","N/A");
		dbPassword 	= IniXml.opcije.get("dbPassword","N/A");

		// No separator is inserted, so the path is exactly pdfDirectory followed by naziv_cjenika
		// and ".pdf".
		sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
    	try
		{
			//otvori bazu
			String databaseDriverName = dbDriver;
			// Loads the driver class named in the settings before connecting; any failure here or
			// in getConnection is printed and leaves con unassigned.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
        // The new window's constructor leaves helpDirectory empty, so it is copied over here for
        // the help button to use.
        frame = new Vp46p01_13(args, prnt);
        ((Vp46p01_13) frame).helpDirectory = helpDirectory;
        
        // Closing or disposing the window closes the connection; if connecting failed con is null and the
        // resulting exception is printed.
        frame.addWindowListener(new WindowAdapter() {
        	// dispose in the Ok handler also triggers this method.
        	public void windowClosed(WindowEvent e) {
        		try{
        			//zatvori bazu
        			con.close();
        		}
        		catch (Exception sqle)
        		{
        			sqle.printStackTrace();
        			System.out.println(sqle.getMessage());
        		}
        	}
        });
        // Fixed size, then centred through Fun.center before being shown.
        frame.setSize(400, 250);
        Fun.center(frame);
        frame.setVisible(true);
    }
 
	/**
	 * Prints a trace line, builds an instance that is never made visible, and uses it only to run
	 * main_1, which builds and shows the window held in frame.
	 */
	public static void main(String[] args, Vp46p01 prnt)
    {
    	System.out.println("Eto mainnnnnnnn" );
		Vp46p01_13 m = new Vp46p01_13(args, prnt);
		m.main_1(args, prnt);
    }
}
