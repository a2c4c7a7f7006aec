package hr.obradex.ok.ok21p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Ok21p01_3 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;

	public static String    w_prghelp = "Ok21p01_3";
	public static String    helpDirectory = "";
	public static String    databaseDirectory = "";
	public static String    sNameOfPdf = "";
	public static String    acrobatpath = "";
	public static String    pdfDirectory = "";

	public static String    dbDriver = "";
	public static String	dbUrl = "";
	public static String	dbUser = "";
	public static String    dbPassword = "";

	public static Connection con;

	public static String    p_poduzece = "0";
	public static String    p_nivo = "0";
	public static String    p_skladiste = "0";
	public static String    p_trgovina = "0";
	public static String    p_godina = "0";
	public static String    p_status = "0";
	public static String    p_operater = "";

	protected JLabel poruka;

	public String		werrmsg = "";

	/**
	 * Only w_sifrogr, w_nazrogr and w_zalihe are placed on the panel and filled from the database.
	 * w_sifkalo and w_rabat are only set to their initial values.
	 */
	public JFormattedTextField  w_sifrogr,           // Sifra pica
									w_nazrogr,           // Naziv pica
									w_sifkalo,           // Sifra kala
									w_zalihe,            // Alkohol (1 ili 2)
									w_rabat;             //  Rabat

	/** Ok21p01_3 konstruktor.
	*   @param	args - parametri programa, args[7] je sifra pica koje se brise. */
	public Ok21p01_3(String[] args) throws ParseException {

        super.setTitle(Fun.Convert("Brisanje pi}a"));

		cijeli_brojevi = NumberFormat.getIntegerInstance(); 
		cijeli_brojevi.setGroupingUsed(false);

		
        // Thirty '*' characters allow any character in each position, so the name field holds at
        // most 30 characters.
        MaskFormatter mf_naziv250 = new MaskFormatter(
                 "******************************");                  // * == bilo koji znak

		// The "#0" format has no grouping, so getText gives plain digits that can be pasted into
		// the SQL text, e.g. 1234 shows as "1234", not "1,234".
		DecimalFormat    sifra = new DecimalFormat( "#0");
		DecimalFormat    status = new DecimalFormat( "0");
		// With "##0.00", a zero value shows as "0.00".
		DecimalFormat    stopa  = new DecimalFormat( "##0.00");

		// kutije za prikaz podataka o picu
		w_sifrogr = new JFormattedTextField(sifra);
		w_nazrogr = new JFormattedTextField(mf_naziv250);
		w_sifkalo = new JFormattedTextField(sifra);
		w_zalihe = new JFormattedTextField(status);
		w_rabat = new JFormattedTextField(stopa);

		// Each field gets a starting value whose type matches its formatter, so getText is never
		// empty before the database read.
		w_sifrogr.setValue(new Integer(0));
		w_nazrogr.setValue(new String(""));
		w_sifkalo.setValue(new Integer(0));
		w_zalihe.setValue(new Integer(0));
		w_rabat.setValue(new Double(0));

		// labele za kutije

		JLabel l_sifrogr = new JLabel(Fun.Convert("\u0160ifra pi\u0107   "));
		JLabel l_nazrogr = new JLabel(Fun.Convert("Naziv            "));
		JLabel l_sifkalo = new JLabel(Fun.Convert("Stopa otpisa     "));
		JLabel l_zalihe = new JLabel(Fun.Convert("Alkohol          "));
		JLabel l_rabat = new JLabel(Fun.Convert("Rabat            "));

		// setting label to belong to entitie
		l_sifrogr.setLabelFor(w_sifrogr);
		l_nazrogr.setLabelFor(w_nazrogr);
		l_sifkalo.setLabelFor(w_sifkalo);
		l_zalihe.setLabelFor(w_zalihe);
		l_rabat.setLabelFor(w_rabat);

		// ToolTipText
        w_sifrogr.setToolTipText(Fun.Convert("[ifra pi\u0107"));
        w_nazrogr.setToolTipText(Fun.Convert("Naziv pi\u0107"));
        w_sifkalo.setToolTipText(Fun.Convert("[ifra kala po kojem se vr{i otpis robe u maloprodaji"));
        w_zalihe.setToolTipText(Fun.Convert("Alkohol"));
        w_rabat.setToolTipText(Fun.Convert("Rabat na robu iz te robne grupe u veleprodaji"));

	    // sifra pica dolazi kao osmi argument programa

		w_sifrogr.setValue(new Integer(Integer.parseInt(args[7])));

	// Create the information bar
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(
												0,    //gornji
                                                0,    // lijevi
                                                0,    // donji
                                                0));  // desni

		try {
		    // This reads through the static connection, so main must open con before constructing
		    // the frame. If con is null or the query fails, the exception is only printed, and the
		    // name and alcohol fields keep their initial "" and 0.
		    String sql = "select * from tpica where        sifpic  = "
			                                         +w_sifrogr.getText();
		    Statement stmt_read = con.createStatement();
		    ResultSet rs=stmt_read.executeQuery(sql);
			if(rs.next()) {

				w_nazrogr.setValue(rs.getString("nazpic"));
				w_zalihe.setValue(new Integer(rs.getInt("alkohol")));

			} else {  // pice ne postoji u tablici

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Pi}e misteriozno nestalo :)) "));
			}	// close else
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} // end catch

		// All fields are read-only. The window only shows the record that will be deleted, so the
		// code in w_sifrogr is always the one passed in args[7].
		w_sifrogr.setEditable(false);
		w_nazrogr.setEditable(false);
		w_sifkalo.setEditable(false);
		w_zalihe.setEditable(false);
		w_rabat.setEditable(false);

		// Two columns fit the two-digit limit enforced by ctrl_sifrogr.
		w_sifrogr.setColumns(2);
		w_nazrogr.setColumns(35);
		w_sifkalo.setColumns(5);
		w_zalihe.setColumns(2);
		w_rabat.setColumns(5);

		w_sifrogr.requestFocus();

		// Create a panel in which to display text-entry
        //  controls
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		//  Set up the constraints common to all the components.
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; 
		c.weightx = 0.00;
		c.weighty = 0.00;

		// First row - Labels

		c.gridx = 0;                    // first column
		c.gridy = 0;                    // first row
		c.gridwidth = 1;                // 1 column wide
		c.gridheight = 1;               // 1 row high
		gridbag.setConstraints(l_sifrogr, c);
		textControlsPane.add(l_sifrogr);

		// Second row - Labels - Naziv

		c.gridx = 0;                    // first column
		c.gridy = 1;                    // second row
		c.gridwidth = 1;                // 1 column wide
		c.gridheight = 1;               // 1 row high
		gridbag.setConstraints(l_nazrogr, c);
		textControlsPane.add(l_nazrogr);

		// Third row - Labels - Alkohol

		c.gridx = 0;                    // first column
		c.gridy = 2;                    // third row
		c.gridwidth = 1;                // 1 column wide
		c.gridheight = 1;               // 1 row high
		gridbag.setConstraints(l_zalihe, c);
		textControlsPane.add(l_zalihe);

		//  First row  - Unosne kutije


        c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;                    // second column,  Sifra pica
		c.gridy = 0;                    // first row
		c.gridwidth = 1;                // 1 column wide
		c.gridheight = 1;               // 1 row high
		gridbag.setConstraints(w_sifrogr, c);
		textControlsPane.add(w_sifrogr);

		//  Second row  - Unosne kutije  - Naziv
		c.gridx = 1;                      // second column
		c.gridy = 1;                      // second row
		// The name box spans three columns so its 35-column width does not widen the column used
		// by the code box.
		c.gridwidth = 3;                  // three column wide
		c.gridheight = 1;                 // 1 row high
		gridbag.setConstraints(w_nazrogr, c);
		textControlsPane.add(w_nazrogr);

		//  Third row  - Unosne kutije  - Alkohol
		c.gridx = 1;                      // second column
		c.gridy = 2;                      // third row
		c.gridwidth = 3;                  // three column wide
		c.gridheight = 1;                 // 1 row high
		gridbag.setConstraints(w_zalihe, c);
		textControlsPane.add(w_zalihe);


		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER; //center position according
                                                      // to availble space
        c.gridx = 0;
        // Row 14 places the message under rows 0–2. GridBagLayout gives the empty rows between
        // them no height.
        c.gridy = 14;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);


		//Add a titled border to textControlsPane
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                     BorderFactory.createTitledBorder(""),
                                     BorderFactory.createEmptyBorder(5,5,5,5)));

		// Align the left edges of the components in the pane
       JPanel leftPane = new JPanel();
       BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
       leftPane.setLayout(leftBox);
       leftPane.add(textControlsPane);



		// Create a content panel in which to display
        //   controls,  p je dolje
        JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);


		//Listen for actions on buttons.
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                poruka.setText(" ");
				// Both checks must pass before deleting. The alcohol check uses the value read
				// from the database, so a record whose alkohol is not 1 or 2 cannot be deleted
				// from here.
				if (ctrl_sifrogr() == true &&
                    ctrl_alkohol() == true &&
                    del_data() == true) {

					// Refreshes the parent list so the deleted drink disappears there too.
					Ok21p01.pomrefresh();

					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Podaci brisani !"));
					// OK is disabled after a delete so the same code cannot be deleted twice from
					// this window.
					wok.setEnabled(false);
				} // endif
            } // end action performed
        });
                            
        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
				clear_data();
            }
        });

        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {

                String [] ppp = new String[1];

                // Help is a PDF named after the program, e.g. helpDirectory + "/Ok21p01_3.pdf".
                ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

                // otvori pdf s pomoci
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

		//To center the buttons in their window, put them all in a panel
        //   and use this code:
		p.add(wok);
		p.add(wcancel);
		p.add(whelp);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
		//put the left pane and the button panel in the content pane
        JPanel contentPane = new JPanel();
        BoxLayout box= new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);


	}	// close Ok21p01_3(String[] args)


	// prazno, gumbi imaju vlastite listenere
	public void actionPerformed(ActionEvent e) {

	}	// close actionPerformed


	/**
	 * Resets every field to the same starting values the constructor sets. Always returns true.
	 */
	private boolean clear_data(){
		w_sifrogr.setValue(new Integer(0));
		w_nazrogr.setValue(new String(""));
		w_sifkalo.setValue(new Integer(0));
		w_zalihe.setValue(new Integer(0));
		w_rabat.setValue(new Double(0));
		w_sifrogr.requestFocus();

		return true;
	}	// close clear_data()


	/**
	 * Returns true only for a non-empty, non-zero code of at most two characters, and puts the
	 * reason in poruka otherwise.
	 */
	private boolean ctrl_sifrogr() {

		if (w_sifrogr.getText().trim().length() == 0) {
			w_sifrogr.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre pi}a je obavezan"));
			return false;
		}
		else if (w_sifrogr.getText().trim().compareTo("0") == 0) {
			w_sifrogr.requestFocus();
			poruka.setText(Fun.Convert("[ifra pi}a ne mo`e biti 0 !"));
			return false;
		}
		else if (w_sifrogr.getText().trim().length() > 2) {
			w_sifrogr.requestFocus();
			poruka.setText(Fun.Convert("[ifra pi}a smije imati najvi{e 2 znamenke"));
			return false;
		}
		return true;
	}	// close ctrl_sifrogr()


	/**
	 * Accepts only 1 or 2. Any other value moves focus to the field and shows a message.
	 */
	private boolean ctrl_alkohol() {

		// parseInt throws on empty or non-numeric text. With the "0" format and a preset value,
		// the text is normally digits only.
		int ppp =  Integer.parseInt(w_zalihe.getText());
		
		if (ppp != 1 && ppp != 2) {
			w_zalihe.requestFocus();
			poruka.setText(Fun.Convert("Dozvoljno samo 1 ili 2 !"));
			return false;
		} // endif

        return true;
	}	// close ctrl_alkohol()


	// brise pice iz tablice tpica po sifri (tpica.sifpic)
	private boolean del_data() {

		try {
            // The statement text is built from the displayed code, which went through the "#0"
            // format and ctrl_sifrogr, so it is a plain number of at most two digits.
            String sql = "delete from  tpica   where                 sifpic  = "
                                                     +w_sifrogr.getText();

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {

            sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Returns false only when building or running the delete throws. Deleting a code that
			// no longer exists still returns true.
			return false;
		} // end catch

        return true;
	}	// close del_data() 


	/** Ok21p01_3 main metoda. */
	public static void main(String[] args) throws ParseException {

		// main expects at least eight arguments. The first seven go into these statics, and the
		// constructor reads args[7].
		p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

		try {
            IniXml.IniXml();
		} catch (Exception ep) {
            ep.printStackTrace();
		}

		// Any key missing from the settings comes back as "N/A".
		helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
		dbUser             = IniXml.opcije.get("dbUser", "N/A");
		dbPassword         = IniXml.opcije.get("dbPassword", "N/A");

		try {

			String databaseDriverName =dbDriver; 
			String databaseName = dbUrl;
			String databaseUserName = dbUser;
			String databasePassword = dbPassword;

			// The driver class is loaded before getConnection. If this or the connection fails,
			// con stays null and the constructor's read fails inside its own catch.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(databaseName, databaseUserName,
								                        databasePassword);
		} catch (Exception sqle) {

            sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		} // end catch



		//Create and set up the window.
        JFrame frame = new Ok21p01_3(args);

		frame.addWindowListener(
            new WindowAdapter() {
            	public void windowClosing(WindowEvent e) {
					try {
             			// The connection is closed only when the window is closed. If con is null,
             			// the exception is caught and printed.
             			con.close();
        			} catch (Exception sqle) {
						sqle.printStackTrace();
             			System.out.println(sqle.getMessage());
        			} // end catch
            	}   // end windowClosing
            });     // end WindowAdapter()



        //Display the window.
		frame.pack();
        Fun.center(frame);
        frame.setVisible(true);

	}	// close main

}	// close class Ok21p01_3
