package hr.obradex.ok.ok20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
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

public class Ok20p01_3 extends MyJFrame implements ActionListener{


	private NumberFormat cijeli_brojevi;

	//
	// Ime prozora za help
	//
	public static String   w_prghelp = "Ok20p01_3";

	//
	// sifre i db stvari
	//

	public static String   helpDirectory     = "";
	public static String   databaseDirectory = "";
	public static String   sNameOfPdf        = "";
	public static String   acrobatpath       = "";
	public static String   pdfDirectory      = "";
	public static String   dbDriver          = "";
	public static String   dbUrl             = "";
	public static String   dbUser            = "";
	public static String   dbPassword        = "";
	public static Connection con;


	//
	// Parametri porinjeli sa komandne linije
	//

	public static String  p_poduzece  = "0";
	public static String  p_nivo      = "0";
	public static String  p_skladiste = "0";
	public static String  p_trgovina  = "0";
	public static String  p_godina    = "0";
	public static String  p_status    = "0";
	public static String  p_operater  = "";

	//
	// Softverske komponente
	//
	protected JLabel poruka;
	public String werrmsg = "";
	//
	// Ulazno polje na ekranu za sifrogr
	//
	public JFormattedTextField    w_sifrogr;
	public JFormattedTextField    w_nazrogr;
	public JFormattedTextField    w_sifkalo;
	public JFormattedTextField    w_zalihe;
	public JFormattedTextField    w_rabat;

	/**
	 * Expects main to have opened the static connection first, since the lookup below uses it. The
	 * group code comes from args[7], after the seven values main reads from args[0] to args[6].
	 */
	public Ok20p01_3(String args[]) throws ParseException {
		//
		// Naslov prozora
		//
		super.setTitle( "Brisanje robne grupe OK" );
		//
		// Formati za brojeve i maske
		//
		cijeli_brojevi = NumberFormat.getIntegerInstance();  // Formati za brojeve i maske
		cijeli_brojevi.setGroupingUsed(false);
		// Each '*' accepts any character, so the field holds at most as many characters as there
		// are asterisks.
		MaskFormatter          mf_naziv250 = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
		// No grouping separators in this pattern: 1234 shows as "1234", which keeps the text
		// parseable by parseInt in the checks and queries.
		DecimalFormat sifra   = new DecimalFormat( "###0" );
		DecimalFormat status  = new DecimalFormat( "0" );
		// Always shows two decimals: 0.0 shows as "0.00", 5 as "5.00".
		DecimalFormat stopa   = new DecimalFormat( "##0.00" );
		//
		// Formati za ulazna polja
		//
		w_sifrogr    = new JFormattedTextField(sifra);
		w_nazrogr    = new JFormattedTextField(mf_naziv250);
		w_sifkalo    = new JFormattedTextField(sifra);
		w_zalihe     = new JFormattedTextField(status);
		w_rabat      = new JFormattedTextField(stopa);

		// These initial values give each field text its formatter can render before the database
		// row is read.
		w_sifrogr.setValue(new Integer(0));
		w_nazrogr.setValue(new String(""));
		w_sifkalo.setValue(new Integer(0));
		w_zalihe.setValue(new Integer(0));
		w_rabat.setValue(new Double(0.0));

		//
		// Labele za ulazna polja
		//
		JLabel l_sifrogr            = new JLabel(Fun.Convert("Robna grupa      "));
		JLabel l_nazrogr            = new JLabel(Fun.Convert("Naziv            "));
		JLabel l_sifkalo            = new JLabel(Fun.Convert("Stopa otpisa     "));
		JLabel l_zalihe             = new JLabel(Fun.Convert("Da li zalihe     "));
		JLabel l_rabat              = new JLabel(Fun.Convert("Rabat            "));
		//
		// Labele za ulazna polja
		//
		l_sifrogr          .setLabelFor(w_sifrogr);
		l_nazrogr          .setLabelFor(w_nazrogr);
		l_sifkalo          .setLabelFor(w_sifkalo);
		l_zalihe           .setLabelFor(w_zalihe);
		l_rabat            .setLabelFor(w_rabat);

		w_sifrogr   .setToolTipText(Fun.Convert("[ifra robne grupa"));
		w_nazrogr   .setToolTipText(Fun.Convert("Naziv robne grupe"));
		w_sifkalo   .setToolTipText(Fun.Convert("[ifra kala po kojem se vr{i otpis robe u maloprodaji"));
		w_zalihe    .setToolTipText(Fun.Convert("Da li se za tu robnu grupu u maloprodaji vode zalihe"));
		w_rabat     .setToolTipText(Fun.Convert("Rabat na robu iz te robne grupe u veleprodaji"));



		//
		// Upis inputa u ulazna polja
		//
		w_sifrogr.setValue(new Integer(Integer.parseInt(args[7])));

		//
		// Labela za poruke
		//
		poruka    = new JLabel(" ");
		poruka    .setHorizontalAlignment(SwingConstants.CENTER);
		poruka    .setForeground(Color.red);
		poruka    .setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		//
		// Osvjezavanje ulaznih polja pd tablice trobgrup_ok
		//

		try {
			String      sql = "select * from trobgrup_ok where "+
					"        poduzece = ?"+
					"   and godina   = ?"+
					"  and  sifrogr  = ?";

			// The key is company, year and group code. A non-numeric p_poduzece, p_godina or field
			// text makes parseInt throw. The catch below logs that error the same way as a SQL
			// error.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_sifrogr.getText().trim()));
			ResultSet      rs     =  stmt_read.executeQuery();
			if (rs.next()) {
				//
				// Sve u redu. upis u ulazna polja
				//
				w_nazrogr.setValue(rs.getString(3));
			} else {
				// No matching row: the window stays open and shows the notice, and pressing OK
				// would still run the delete, which then matches no row.
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Robna grupa misteriozno nestala :)) "));
			}
			rs.close();
			stmt_read.close();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		//
		// Selektivna  "zabrana" editabilnosti polja (ako treba :)
		//
		w_sifrogr    .setEditable(false);
		w_nazrogr    .setEditable(false);
		w_sifkalo    .setEditable(false);
		w_zalihe     .setEditable(false);
		w_rabat      .setEditable(false);
		//
		// Kosmeticke stvari (uravnavanja velicine ulaznih polja)
		//
		w_sifrogr    .setColumns(5);
		w_nazrogr    .setColumns(35);
		w_sifkalo    .setColumns(5);
		w_zalihe     .setColumns(2);
		w_rabat      .setColumns(5);

		//
		// Default fokus na prvo ulazno polje
		//
		w_sifrogr.requestFocus();
		//
		// Menadzer za grupu (unutarnji okvir)
		//
		JPanel          textControlsPane = new JPanel();
		GridBagLayout      gridbag   = new GridBagLayout();
		GridBagConstraints c         = new GridBagConstraints();
		textControlsPane  .setLayout(gridbag);

		//
		// Postava prve familije komponenti (sifra robne grupe)
		// Prva kolona
		//
		c.anchor = GridBagConstraints.WEST;
		c.fill   = GridBagConstraints.NONE;   // NE PROSIRUJ AUTOMATSKI KOMPONENTU
		//
		c.weightx  = 0.0;           // Pomocno rastezljiv po sirini
		c.weighty  = 0.0;           // Pomocno rastezljiv po visini
		//
		c.gridx      = 0;           // Pozicija po x (redni broj kolone)
		c.gridy      = 0;           // Pozicija po y (redni broj retka)
		c.gridwidth  = 1;           // Zauzimanje horizontalno
		c.gridheight = 1;           // Zauzimanje vertiklano
		gridbag.setConstraints(l_sifrogr,c);
		textControlsPane.add(l_sifrogr);

		//
		// Druga familija komponenti
		// Naziv grupe

		c.gridx      = 0;
		c.gridy      = 1;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazrogr,c);
		textControlsPane.add(l_nazrogr);

		//
		// Druga kolona
		// Drugi stupac, prva familija komponenti
		//
		c.anchor = GridBagConstraints.WEST;
		c.gridx  = 1;
		c.gridy  = 0;
		c.gridwidth    = 1;
		c.gridheight   = 1;
		gridbag.setConstraints(w_sifrogr,c);
		textControlsPane.add(w_sifrogr);
		// ---

		c.gridx      = 1;
		c.gridy      = 1;
		// Spanning three columns keeps the wide name field from widening column 1, where the group
		// code field sits.
		c.gridwidth  = 3;    // zauzima 3 stupca
		c.gridheight = 1;    // zauzima 1 red
		gridbag.setConstraints(w_nazrogr,c);
		textControlsPane.add(w_nazrogr);

		//
		// Pozicioniranje labele za poruke
		//

		c.gridwidth  = GridBagConstraints.REMAINDER;
		c.anchor     =  GridBagConstraints.CENTER;
		c.gridx      = 0;
		c.gridy      = 14;
		gridbag.setConstraints(poruka,c);
		textControlsPane.add(poruka);

		//
		// Okvir za frame u kojem je definician spomenuti grid bag
		//
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5,5,5,5)));
		//
		// -------------------------------------------------------------------------------
		//
		// Pozivni dio
		//
		// -------------------------------------------------------------------------------
		//
		// Glavno platno (vanjski okvir)
		//
		JPanel          leftPane = new JPanel();
		BoxLayout       leftBox  = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
		leftPane  . setLayout(leftBox);
		leftPane  . add(textControlsPane);

		//
		// Definiranje pozivnih botuna
		//
		JPanel          p    = new JPanel();
		JButton         wok     = new JButton("OK");
		JButton         wcancel = new JButton(Fun.Convert("Clear"));
		JButton         whelp   = new JButton(Fun.Convert("Pomo}"));

		wok     .setMnemonic( 'O' );
		wcancel .setMnemonic( 'C' );
		whelp   .setMnemonic( 'H' );

		// -------------------------------------------------------------------------------
		// Ok Botun
		// -------------------------------------------------------------------------------
		wok.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						poruka    .setText(" ");

						// The delete runs only when the code passes the checks. After a successful
						// delete the button is disabled, so the same window cannot delete twice.
						if (ctrl_sifrogr()) {
							// The refresh and the success message follow only when del_data
							// reports success.
							if (del_data()) {
								Ok20p01.pomrefresh();
								poruka    .setForeground(Color.green.darker());
								poruka    .setText(Fun.Convert("Podaci brisani !"));
								wok.setEnabled(false);
							} else {
								poruka    .setForeground(Color.red);
								poruka    .setText(Fun.Convert("Brisanje nije uspjelo !"));
							}
						}
					}
				});
		// -------------------------------------------------------------------------------
		// Botun Cancel
		// -------------------------------------------------------------------------------
		wcancel.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						clear_data();
					}
				});

		// -------------------------------------------------------------------------------
		// Botun Help
		// -------------------------------------------------------------------------------
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				//
				// Otvaranje PDF datoteke s pomoci
				//
				String ppp[]= {helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}});

		// -------------------------------------------------------------------------------
		//
		// Definiranje ponasanja tastera s lijeve i desne strane unutarnjeg okvira
		//
		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		BoxLayout buttonBox = new BoxLayout(p,BoxLayout.X_AXIS);
		p.setLayout(buttonBox);
		//
		// Definiranje ponasanja komponenti (kljuceva i okvira) s lijeve i desne strane
		//
		JPanel  contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		//
		// Postavljanje plasmana komponenti (kljuceva i okvira) s lijeve i desne strane
		//
		contentPane.add(leftPane);
		contentPane.add(p);
		//
		// Definiranje cjelokupnog ponasanja
		//
		setContentPane(contentPane);
	}

	//
	// Funkcije
	//

	@Override
	public  void  actionPerformed(ActionEvent e) {
	}

	// -------------------------------------------------------------------------------
	// CLEAR_DATA
	// -------------------------------------------------------------------------------
	private boolean clear_data(){
		//
		// Uredjivanje ekrana u nulto stanje (Reset za w_sifrogr)
		//
		w_sifrogr .setValue(new Integer(0));
		w_nazrogr .setValue(new String(""));
		w_sifkalo .setValue(new Integer(0));
		w_zalihe  .setValue(new Integer(0));
		w_rabat   .setValue(new Double(0.0));

		w_sifrogr.requestFocus();
		return true;
	}

	// -------------------------------------------------------------------------------
	// CTRL_SIFROGR
	// -------------------------------------------------------------------------------
	private boolean ctrl_sifrogr() {

		//
		// Provjere obaveznog unosa
		//
		if (w_sifrogr.getText().trim().length() ==  0) {
			w_sifrogr.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre robne grupe je obavezan"));
			return false;
		}
		//
		// Da li je uneseno 0 ? (ne smije)
		//
		if (w_sifrogr.getText().trim().compareTo("0") == 0 ) {
			w_sifrogr.requestFocus();
			poruka.setText(Fun.Convert("[ifra robne grupe ne mo`e biti 0 !"));
			return false;
		}
		//
		// Da li sifrogr sadrzi vise od 3 znamenke ?
		//

		if (w_sifrogr.getText().trim().length() > 3) {
			w_sifrogr.requestFocus();
			poruka.setText(Fun.Convert("[ifra robne grupe smije imati najvi{e 3 znamenke"));
			return false;
		}

		return true;
	}

	// -------------------------------------------------------------------------------
	//
	// DEL_DATA
	//
	// -------------------------------------------------------------------------------
	private boolean del_data(){
		try {
			PreparedStatement stmt =  con.prepareStatement(
					"delete from  trobgrup_ok   where  "+
							"                  poduzece = ?"+
							"  and  godina   = ?"+
							"  and  sifrogr  = ?");
			// Uses the same three keys as the lookup in the constructor, so it deletes exactly the
			// rows that lookup found.
			stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(p_godina.trim()));
			stmt.setInt(3, Integer.parseInt(w_sifrogr.getText().trim()));
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// -------------------------------------------------------------------------------
	// MAIN
	// -------------------------------------------------------------------------------
	public static void main(String[] args) throws java.text.ParseException {

		// Fixed positions on the command line: at least eight arguments are needed, because the
		// constructor also reads args[7].
		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];
		//
		// Definicije sifri i baze podataka
		//
		try {
			// A failure here is only logged. The get calls below then fall back to "N/A" where a
			// key is missing, and with those values the driver load or the connection fails.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory      = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");

		dbDriver       = IniXml.opcije.get("dbDriver","N/A");
		dbUrl          = IniXml.opcije.get("dbUrl","N/A");
		dbUser         = IniXml.opcije.get("dbUser","N/A");
		dbPassword     = IniXml.opcije.get("dbPassword","N/A");

		//
		// Povezivanje na bazu podataka preko JDBC
		//
		try {
			//
			// Ucitavanje drivera za jdbc pristup bazi podataka.
			//
			String       databaseDriverName = dbDriver;

			// Loading the class registers the JDBC driver with DriverManager before getConnection
			// is called.
			Class.forName(databaseDriverName).newInstance();
			//
			// Otvaranje postojece baze podataka
			//
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The frame is built only after the connection attempt. If that attempt failed, con stays
		// null, and the lookup in the constructor throws; its catch only logs the error and leaves
		// the name field empty.
		JFrame frame = new  Ok20p01_3(args);
		frame.addWindowListener( new WindowAdapter() {
			@Override
			public void windowClosing( WindowEvent e ) {
				//
				// Zatvaranje veze s bazom podataka
				//
				try {
					// Runs only when the user closes the window. If con is null, the exception
					// from close is caught and logged.
					con.close();
				} catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		} );

		frame.pack();
		Fun.center( frame );
		frame.setVisible( true );


	}

}
