/*
 * Shows a small search dialog whose Ok button turns the typed filters into an SQL condition string
 * and hands it to the parent window. The constructor reads options from IniXml, opens a JDBC
 * connection, builds the form and wires the button handlers. When Ok is pressed, the checked
 * fields and the chosen status are joined into one string of " and ..." fragments. That string is
 * stored in the parent's sql_where, the parent's pomrefresh is called, and the dialog closes its
 * connection and hides itself.
 */
package hr.obradex.mpvp.vp81p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.text.MaskFormatter;

/**
 * The class-level actionPerformed does nothing, so every button response lives in the anonymous
 * listeners that the constructor attaches.
 */
public class Vp81p01_3 extends   MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi ;
	public String w_prghelp = "Vp81p01_3" ;
	public String helpDirectory = "" ;
	public String databaseDirectory = "" ;
	public String sNameOfPdf = "" ;
	public String acrobatpath = "" ;
	public String pdfDirectory = "" ;
	public String dbDriver = "" ;
	public String dbUrl = "" ;
	public String dbUser = "" ;
	public String dbPassword = "" ;
	public String dateFormat = "" ;
	public Connection con ;
	/**
	 * parent receives the finished filter, and frame points at this dialog so the anonymous
	 * listeners can hide it.
	 */
	public Vp81p01 parent ;
	public Vp81p01_3 frame ;
	/**
	 * These hold the seven positional arguments given to the constructor, each defaulting to "0"
	 * (the operator to an empty string) until it is overwritten.
	 */
	public String p_poduzece = "0" ;
	public String p_nivo = "0" ;
	public String p_skladiste = "0" ;
	public String p_trgovina = "0" ;
	public String p_godina = "0" ;
	public String p_status = "0" ;
	public String p_operater = "" ;
	protected JLabel poruka ;
	public String werrmsg = "" ;

	public JFormattedTextField w_redni ;
	public JFormattedTextField w_opis ;
	public JFormattedTextField w_datum ;
	public JRadioButton sveButton ;
	public JRadioButton rijeseneButton ;
	public JRadioButton nerijeseneButton ;
	public JCheckBox b_redni ;
	public JCheckBox b_opis ;
	public JCheckBox b_datum ;
	// ---------------------------------------------------------------------------
	public Vp81p01_3(String[] args , Vp81p01 prnt) throws ParseException {
		// The constructor runs in a fixed order: window title and size, arguments, close handler,
		// configuration, connection, fields, layout, then buttons.
		super.setTitle(Fun.Convert("Tra`enje"));
		setSize(500, 270);

		frame = this ;
		parent = prnt ;
		// args must hold at least seven elements, since indexes 0 to 6 are read without a length
		// check.
		p_poduzece =  args[0] ;
		p_nivo        =  args[1] ;
		p_skladiste   =  args[2] ;
		p_trgovina    =  args[3] ;
		p_godina      =  args[4] ;
		p_status      =  args[5] ;
		p_operater    =  args[6] ;

    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        // If the connection failed in the constructor, con is null here and the resulting
        // exception is swallowed by the empty catch.
        try { con.close();
        } catch (Exception e1) {
        }
      }
    });

    // read initialization files
		try {
			// An IniXml load failure is only printed, so the lookups below still run against
			// whatever IniXml.opcije holds.
			IniXml.IniXml();
		}
		catch (Exception ep){
			ep.printStackTrace();
		}
		 
		// "N/A" is passed as the fallback for each path and database setting; only dateFormat gets
		// a usable default pattern.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat= IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		try {
			// spoji se na bazu dba
			String databaseDriverName = dbDriver; 
			// The driver class named in the configuration is loaded reflectively before
			// DriverManager is asked for a connection; a failure leaves con null and is only
			// printed.
			Class.forName( databaseDriverName ).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	

		// deklariraj format brojeva u poljima
		cijeli_brojevi = NumberFormat.getIntegerInstance( ) ;
		cijeli_brojevi.setGroupingUsed ( false ) ;

		// Each '*' in a MaskFormatter accepts any character, so these fields take up to 20
		// characters and pad the rest with the placeholder, which is why the handlers trim
		// getText().
		MaskFormatter f_naziv = new MaskFormatter ( "********************" ) ;
		
		// Create the text field and set it up.
		w_redni = new JFormattedTextField( f_naziv ) ;
		w_opis = new JFormattedTextField( new MaskFormatter ( "********************" ) ) ;
		// The date field parses and shows text with the configured pattern, so what the user sees
		// must match the slicing done in the Ok handler.
		w_datum = new JFormattedTextField( new SimpleDateFormat(dateFormat)) ;
		b_redni     = new JCheckBox ( ) ;
		// The invoice-number filter starts checked, while the description and date filters start
		// unchecked.
		b_redni.setSelected( true );
		b_opis      = new JCheckBox ( ) ;
		b_datum     = new JCheckBox ( ) ;

		sveButton = new JRadioButton( "Sve") ;
		sveButton.setMnemonic ( KeyEvent.VK_S ) ;
		sveButton.setActionCommand("sve");
		sveButton.setSelected(true);

		rijeseneButton = new JRadioButton(Fun.Convert("Rije{ene") );
		rijeseneButton.setMnemonic ( KeyEvent.VK_R ) ;
		rijeseneButton.setActionCommand("rijesene");

		nerijeseneButton = new JRadioButton(Fun.Convert("Nerije{ene") );
		nerijeseneButton.setMnemonic ( KeyEvent.VK_N ) ;
		nerijeseneButton.setActionCommand("nerijesene");

		// Init the text fields
		w_redni.setValue(new String(""));
		w_opis.setValue(new String(""));
		// The date field opens on the current date, but it is only used if b_datum is checked.
		w_datum.setValue(new java.util.Date());

		//Create the labels
		JLabel w_redniLabel = new JLabel(Fun.Convert( "Fakt. : "));
		JLabel w_opisLabel = new JLabel(Fun.Convert("Opis : "));
		JLabel w_datumLabel = new JLabel(Fun.Convert("Datum : "));

		//Associate the labels with the text fields.
		//This is needed for accessibility.
		w_redniLabel.setLabelFor(w_redni);
		w_opisLabel.setLabelFor(w_opis);
		w_datumLabel.setLabelFor(w_datum);

		// set tool tip txt
		w_redni.setToolTipText(Fun.Convert("Broj  fakture"));
		w_opis.setToolTipText(Fun.Convert("Dio texta iz opisa koji tra`imo")) ;
		w_datum.setToolTipText(Fun.Convert("Listati za datum DVO-a"));

		w_opisLabel.setDisplayedMnemonic('P');

		// set text fields sizes
		w_redni.setColumns(14);
		w_opis.setColumns(14);
		w_datum.setColumns(6);

		// add rijesene nerijesene
		ButtonGroup group = new ButtonGroup ( ) ;
		// The ButtonGroup keeps exactly one of the three status buttons selected, and "Sve" starts
		// selected.
		group.add(sveButton ) ;
		group.add(rijeseneButton ) ;
		group.add(nerijeseneButton ) ;

		JPanel radioPanel = new JPanel ( );
		BoxLayout rBox     = new BoxLayout (   radioPanel,  BoxLayout.Y_AXIS ) ;
		radioPanel.setLayout ( rBox ) ;
		TitledBorder radioPanelTitled =  new TitledBorder ( null,"Status fakture",TitledBorder.LEFT, TitledBorder.TOP ) ; 
		radioPanel.setBorder(radioPanelTitled);
		radioPanel.add(sveButton) ;
		radioPanel.add(rijeseneButton) ;
		radioPanel.add(nerijeseneButton) ;

		//Create a message label.
		poruka = new JLabel( "                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground( Color.red ) ;
		poruka.setBorder(BorderFactory.createEmptyBorder(
				0, 	//top
				0, //left
				0,  //bottom
				0));  //right

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// The same constraints object is reused for every cell because setConstraints stores a
		// copy. This gives a 3-column grid with one label, field and checkbox per row in rows 0 to
		// 2.
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;			// reset - da ga ne razvlaci
		c.weightx = 0.0 ;							// reset to the default
		c.weighty = 0.0  ;						    // reset to the default
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_redniLabel, c);
		textControlsPane.add(w_redniLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_redni, c);
		textControlsPane.add(w_redni);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_redni, c);
		textControlsPane.add(b_redni);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_opisLabel, c);
		textControlsPane.add(w_opisLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_opis, c);
		textControlsPane.add(w_opis);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_opis, c);
		textControlsPane.add(b_opis);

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

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_datum, c);
		textControlsPane.add(b_datum);

		// The status panel spans all three columns from row 3, and the message label sits below it
		// at row 6.
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 3;
		c.gridheight = 3;
		gridbag.setConstraints(radioPanel, c);
		textControlsPane.add(radioPanel);

		c.gridwidth = GridBagConstraints.REMAINDER; 
		c.anchor = GridBagConstraints.CENTER; 
		c.gridx = 0 ;
		c.gridy = 6 ;
		gridbag.setConstraints(poruka,c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel leftPane = new JPanel ( );
		BoxLayout leftBox     = new BoxLayout (   leftPane,  BoxLayout.Y_AXIS ) ;
		leftPane.setLayout ( leftBox ) ;
		leftPane.add(textControlsPane) ;

		JPanel p = new JPanel ( );
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic ( KeyEvent.VK_O ) ;
		wcancel.setMnemonic ( KeyEvent.VK_O ) ;
		whelp.setMnemonic ( KeyEvent.VK_H ) ;
		// The Ok handler builds the condition text, passes it to the parent, then closes the
		// connection and hides the dialog.
		wok.addActionListener (new ActionListener() {

			// ---------------------------------------------------------------------------
			public void actionPerformed(ActionEvent e) {
				// where starts empty, and every fragment begins with " and ", so nothing selected
				// yields "". Typed text is upper-cased, trimmed, and has each single quote doubled
				// so it stays inside the SQL literal. The invoice filter zero-pads brofak to 9
				// digits and matches anywhere in it: typing 123 selects brofak 4123, rendered as
				// 000004123.
				String where = "" ;
				// nadi znacenje statusa fakture
				if (rijeseneButton.isSelected())  where = where + " and t1.rjeseno = 8" ;
				// The description filter that follows joins the upper-cased description, the
				// padded redbri, sifpart and iznos, and the t2 partner names and street into one
				// space-separated string, then matches the typed text anywhere in it. The
				// fragments name aliases t1 and t2, so they only fit a query that defines both.
				if (nerijeseneButton.isSelected())  where = where + " and t1.rjeseno < 8" ;
				// ako je bilo sto upisano u redni
				if (b_redni.isSelected()
						&& (w_redni.getText().trim().compareTo("") != 0)) 
					where = where + " and "
					+ "("
					+ " to_char(t1.brofak,'000000000')  "
					+ " like '%"
					+ w_redni.getText().toUpperCase().trim().replace("'", "''") + "%'"
					+ " ) " ;

				// ako je bilo sto upisano u  opis
				if (b_opis.isSelected()
						&& (w_opis.getText().trim().compareTo("") != 0)) 
					where = where + " and "
					+ "("
					+ " UPPER(t1.opisfak) " + " || ' ' ||"
					+ " to_char(t1.redbri,'000000000')"  + " || ' ' || "
					+ " to_char(t1.sifpart,'000000000')" + " || ' ' || "
					+ " to_char(t1.iznos,'0000000000000000.00')"   + " || ' ' || "
					+ " UPPER(t2.nazpart1)" + " || ' ' || "
					+ " UPPER(t2.nazpart2)" + " || ' ' || "
					+ " UPPER(t2.ulpart) "
					+ " like '%"
					+ w_opis.getText().toUpperCase().trim().replace("'", "''") + "%'"
					+ " ) " ;
				// upisan je datum za koji treba listati DVO
				if ( b_datum.isSelected() ) {

					// compareTo("") > 0 holds for any non-empty string, so an empty date field
					// adds no condition.
					String ddd1 = w_datum.getText().trim() ;
					if ( ddd1.compareTo("") > 0) { 
						// formatiraj datum iz ddmmyyyy u yyyy-mm-dd
						String dday      = ddd1.substring(0,2); 
						// The fixed positions take day from 0–2, month from 3–5 and year from 6
						// on, which fits the default dd/MM/yyyy pattern. The pieces are
						// reassembled as yyyy-MM-dd, the form java.sql.Date.valueOf requires.
						String dmonth    = ddd1.substring(3,5); 
						String dyear     = ddd1.substring(6);
						// valueOf throws IllegalArgumentException if the rebuilt text is not a
						// valid yyyy-MM-dd date, and nothing here catches it.
						java.sql.Date dd = java.sql.Date.valueOf( dyear	+ "-" + dmonth + "-" +	dday);
						where =  where + " and t1.datdvo = '" + dd + "' ";
					}
				}

				// pripremi where u parent prozoru

				parent.sql_where = where ;
				System.out.println (parent.sql_where);
				// sql_where is assigned before pomrefresh is called, so the parent's refresh is
				// invoked with the new filter already stored.
				poruka.setText(" ");
				// refreshaj podatke u parent prozoru
				parent.pomrefresh();
				// The connection is closed on every Ok press; a failure, including a null con, is
				// printed and the dialog still hides.
				try { con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}	

				// setVisible(false) hides the window without disposing it.
				frame.setVisible(false);

			}
		});

		wcancel.addActionListener (new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});

		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {

				// The help path is helpDirectory plus "/Vp81p01_3.pdf", taken from w_prghelp, and
				// is passed to Fun.run as a one-element array.
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf" } ;
				try {
					Fun.run(ppp) ;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		p.add(wok);
		p.add(whelp);
		BoxLayout leftBox1     = new BoxLayout (   p,  BoxLayout.X_AXIS ) ;
		p.setLayout ( leftBox1 ) ;

		JPanel contentPane = new JPanel ( );
		BoxLayout box     = new BoxLayout (   contentPane,  BoxLayout.Y_AXIS ) ;
		contentPane.setLayout ( box ) ;
		contentPane.add(leftPane) ;
		contentPane.add(p)       ;
		// The content pane stacks the form above the button row, which holds only Ok and Pomo}.
		setContentPane(contentPane);

		// pozicioniraj glavni prozor na sredinu ekrana
		Fun.center(this) ; 
	}

	// ---------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e) {

	}

	// ---------------------------------------------------------------------------
	public static void main(String args[],Vp81p01 prnt) {
		// This takes a second parameter, so the JVM will not use it as a launch entry point;
		// callers supply the parent window, and any constructor exception is printed instead of
		// shown.
		try {
			Vp81p01_3 tf = new Vp81p01_3(args,prnt);
			tf.setVisible(true);
		} catch (Exception e) { 

			e.printStackTrace();
			System.out.println("Error in main");

		}
	}

}
