/*
 * A search dialog that lets the user build a filter for the parent Mp02p01 window from a user-name
 * text and four numeric codes. The constructor copies positional arguments into fields, loads
 * settings through IniXml, opens a JDBC connection, and lays out labelled fields with XmFormLayout
 * constraint strings. When OK is pressed, the dialog writes the static Mp02p01.sql_where string,
 * asks the parent to refresh, and then closes itself. Closing the window, whether by the user or
 * by the OK handler, fires the listener that closes the connection. The Help button starts a PDF
 * whose name comes from w_prghelp.
 */
package hr.obradex.mpvp.mp02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/*
 * Trazenje operatera - sastavlja uvjet (sql_where) za Mp02p01
 */
public class Mp02p01_6 extends MyJFrame implements ActionListener{

	/**
	 * The Help handler builds its path from this value, giving helpDirectory + "/Mp02p01_6.pdf".
	 */
	public String w_prghelp="Mp02p01_6";
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	public Connection con;
	/**
	 * The "0" and "" defaults last only until the constructor overwrites them from args[0] to
	 * args[6] in this order.
	 */
	public String p_poduzece ="0";
	public String p_nivo     ="0";
	public String p_skladiste="0";
	public String p_trgovina ="0";
	public String p_godina   ="0";
	public String p_status   ="0";
	public String p_operater ="";

	JLabel poruka; 
	public String werrmsg="";

	public JFormattedTextField w_nivo;
	public JFormattedTextField w_ime;
	public JFormattedTextField w_poduzece;
	public JFormattedTextField w_skladiste;
	public JFormattedTextField w_trgovina;

	/**
	 * Holds this dialog so the anonymous listeners can hide it and send it a close event.
	 */
	Mp02p01_6 frame;
	Mp02p01   parent;

	/**
	 * args must have at least seven elements, or the copying below throws
	 * ArrayIndexOutOfBoundsException before any window content is built.
	 */
	public Mp02p01_6(String[]args,Mp02p01 prnt) throws ParseException
	{
		super.setTitle("Traženje operatera");
		this.setSize(450, 250);
		frame=this;
		parent=prnt;
		Fun.center(this);

		p_poduzece =args[0];
		p_nivo     =args[1];
		p_skladiste=args[2];
		p_trgovina =args[3];
		p_godina   =args[4];
		p_status   =args[5];
		p_operater =args[6];


		//read parameters from ini file
		try {
			// If loading fails, the trace is printed and construction continues, and each lookup
			// below passes "N/A" as its default.
			IniXml.IniXml(); 
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory =IniXml.opcije.get("helpDirectory", "N/A"); 
		databaseDirectory =IniXml.opcije.get("databaseDirectory", "N/A"); 
		pdfDirectory =IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath =IniXml.opcije.get("acrobatpath", "N/A");  
		dbDriver =IniXml.opcije.get("dbDriver", "N/A"); 
		dbUrl =IniXml.opcije.get("dbUrl", "N/A");
		dbUser =IniXml.opcije.get("dbUser", "N/A");
		dbPassword =IniXml.opcije.get("dbPassword", "N/A");


		// open database
		try { // DB 
			String databaseDriverName = dbDriver;	 
			// The driver class named in the settings is loaded before the connection is requested;
			// on any failure the trace is printed and con stays unset.
			Class.forName(databaseDriverName).newInstance();
			con =  DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} 

		// windows adapter - kraj programa
		addWindowListener(new WindowAdapter() {
			// The OK handler also reaches this code, because it dispatches WINDOW_CLOSING after
			// the parent refresh.
			public void windowClosing(WindowEvent e) {
				try { // DB 
					con.close();
				} catch(Exception sqle){
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				} 

			}});

		// Each * in the mask accepts any one character, and unused positions are filled with the
		// placeholder, so readers of this field trim its text.
		MaskFormatter f_naziv = new MaskFormatter("*****************************");
		// The "###0" pattern has no grouping separator, so a value such as 1000 is shown as plain
		// digits that Integer.parseInt can read back.
		DecimalFormat f_sifra = new DecimalFormat("###0");
		w_ime       = new JFormattedTextField(f_naziv);
		w_nivo      = new JFormattedTextField(f_sifra);
		w_skladiste = new JFormattedTextField(f_sifra);
		w_trgovina  = new JFormattedTextField(f_sifra);
		w_poduzece  = new JFormattedTextField(f_sifra);


		// A 0 in a numeric field means "no filter" to the OK handler, so these starting values
		// produce an empty search.
		w_ime.setValue(new String(""));
		w_nivo.setValue(new Integer(0));
		w_skladiste.setValue(new Integer(0));
		w_trgovina.setValue(new Integer(0));
		w_poduzece.setValue(new Integer(0));

		JLabel l_ime     = new JLabel(Fun.Convert("Korisnik"));
		JLabel l_nivo     = new JLabel(Fun.Convert("Nivo"));
		JLabel l_skladiste= new JLabel(Fun.Convert("Skladište"));
		JLabel l_trgovina = new JLabel(Fun.Convert("Trgovina"));
		JLabel l_poduzece = new JLabel(Fun.Convert("Poduzece"));

		l_ime.setLabelFor(w_ime);
		l_nivo.setLabelFor(w_nivo);
		l_skladiste.setLabelFor(w_skladiste);
		l_trgovina.setLabelFor(w_trgovina);
		l_poduzece.setLabelFor(w_poduzece); 
		

		w_ime.setToolTipText(Fun.Convert("Korisnik"));
		w_nivo.setToolTipText(Fun.Convert("Nivo"));
		w_skladiste.setToolTipText(Fun.Convert("Skladište"));
		w_trgovina.setToolTipText(Fun.Convert("Trgovina"));
		w_poduzece.setToolTipText(Fun.Convert("Poduzece"));

		w_ime.setColumns(15);
		w_nivo.setColumns(7);
		w_skladiste.setColumns(7);
		w_trgovina.setColumns(7);
		w_poduzece.setColumns(7);
		w_ime.requestFocus();


		//poruke
		poruka= new JLabel(" ");
		// 0 is SwingConstants.CENTER, which centres the message text.
		poruka.setHorizontalAlignment(0);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();		    

		JButton wok     = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp   = new JButton(Fun.Convert("Pomo}"));

		wok   .setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {  
				poruka.setText(" ");
				// unos u SQL where
				int brojac=0;
				// brojac counts the conditions added so far, and every condition after the first
				// is joined with " and ".
				Mp02p01.sql_where= " where ";
				// The name matches as a case-insensitive substring of either ime or kor_ime, and
				// single quotes are doubled so the SQL literal stays closed; for example, input
				// o'brien becomes UPPER(ime) like '%O''BRIEN%'.
				if (w_ime.getText().trim().compareTo("")!=0){
					Mp02p01.sql_where=Mp02p01.sql_where+" (UPPER(ime) like '%"+
							w_ime.getText().toUpperCase().trim().replace("'", "''")+"%' "+
							" OR UPPER(kor_ime) like '%"+
							w_ime.getText().toUpperCase().trim().replace("'", "''")+"%') "; ;
					brojac=brojac+1;
				}

				// A non-zero number adds an equality test. With an empty name, nivo 2 and poduzece
				// 5, the result is " where  nivo = 2 and  poduzece = 5". Text that is not an
				// integer makes parseInt throw, and the handler stops before the refresh.
				if (Integer.parseInt(w_nivo.getText().trim())!=0 ){
					if (brojac>=1) {Mp02p01.sql_where=Mp02p01.sql_where + " and ";}
					Mp02p01.sql_where=Mp02p01.sql_where + " nivo = "+Integer.parseInt(w_nivo.getText());
					brojac=brojac+1;
				}

				if (Integer.parseInt(w_skladiste.getText().trim())!=0 ){
					if (brojac>=1) {Mp02p01.sql_where=Mp02p01.sql_where + " and ";}
					Mp02p01.sql_where=Mp02p01.sql_where + " skladiste = "+Integer.parseInt(w_skladiste.getText());
					brojac=brojac+1;
				}

				if (Integer.parseInt(w_trgovina.getText().trim())!=0 ){
					if (brojac>=1) {Mp02p01.sql_where=Mp02p01.sql_where + " and ";}
					Mp02p01.sql_where=Mp02p01.sql_where + " trgovina = "+Integer.parseInt(w_trgovina.getText());
					brojac=brojac+1;
				}

				if (Integer.parseInt(w_poduzece.getText().trim())!=0 ){
					if (brojac>=1) {Mp02p01.sql_where=Mp02p01.sql_where + " and ";}
					Mp02p01.sql_where=Mp02p01.sql_where + " poduzece = "+Integer.parseInt(w_poduzece.getText());
					brojac=brojac+1;
				}

				// If no condition was added, the bare " where " is replaced with a blank, so the
				// parent query runs without a filter.
				if (brojac==0) {Mp02p01.sql_where =" ";}
				// sql_where must be complete before this call, because the parent reads the static
				// field when it refreshes.
				parent.mp02p01_refres();
				frame.setVisible(false);
				// Sending the close event runs the window listener, which closes this dialog's
				// database connection.
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		});

		// odustao
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{  
			}
		});

		//help
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {  
				// The help file is looked up as <helpDirectory>/<w_prghelp>.pdf and passed to
				// Fun.run as a one-element array.
				String [] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});	

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension (590,20)); 

		// Each identifier in these rules must match a name given to textControlsPane.add below.
		// Rows are placed 10 pixels below the previous label, and every input is aligned to
		// w_ime.left, so the fields form one column.
		String[] constraints = {
				"l_ime.top=form.top+20","l_ime.left=form.left+60",
				"w_ime.top=l_ime.top","w_ime.left=l_ime.right+90",

				"l_nivo.top=l_ime.bottom+10","l_nivo.left=l_ime.left",
				"w_nivo.top=l_nivo.top","w_nivo.left=w_ime.left",

				"l_poduzece.top=l_nivo.bottom+10","l_poduzece.left=l_nivo.left",
				"w_poduzece.top=l_poduzece.top","w_poduzece.left=w_ime.left",

				"l_skladiste.top=l_poduzece.bottom+10","l_skladiste.left=l_poduzece.left",
				"w_skladiste.top=l_skladiste.top","w_skladiste.left=w_ime.left",

				"l_trgovina.top=l_skladiste.bottom+10","l_trgovina.left=l_skladiste.left",
				"w_trgovina.top=l_trgovina.top","w_trgovina.left=w_ime.left",

				"por.bottom=wcancel.top-4","por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8","wok.right=form.hcenter-40",
				"wcancel.bottom=wok.bottom","wcancel.top=wok.top",
				"wcancel.left=wok.right+4","whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top","whelp.left=wcancel.right+4",
		};

		XmFormLayout mfm = new XmFormLayout (constraints);
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension (300,300));


		// These string keys connect each component to its layout constraints; a key that does not
		// match leaves the component without the rules intended for it.
		textControlsPane.add("l_ime",l_ime);
		textControlsPane.add("w_ime", w_ime);

		textControlsPane.add("l_nivo",l_nivo);
		textControlsPane.add("w_nivo", w_nivo);

		textControlsPane.add("l_poduzece",l_poduzece);
		textControlsPane.add("w_poduzece", w_poduzece);

		textControlsPane.add("l_skladiste",l_skladiste);
		textControlsPane.add("w_skladiste", w_skladiste);

		textControlsPane.add("l_trgovina",l_trgovina);
		textControlsPane.add("w_trgovina", w_trgovina);

		textControlsPane.add("por",por);

		textControlsPane.add("wcancel",wcancel); 
		textControlsPane.add("whelp",whelp); 

		textControlsPane.add("wok",wok);
		setContentPane(textControlsPane);

	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Because this method has two parameters, the JVM cannot use it as a launch entry point; the
	 * parent calls it directly with the argument array and itself.
	 */
	public static void main( String[] args,Mp02p01 prnt ) throws ParseException
	{
		Mp02p01_6 fr=new Mp02p01_6(args,prnt);
		fr.setVisible(true);
	}
}
