/*
 * Lets the user edit the record filter of the parent Oa10p01 window and apply it. The constructor
 * reads seven context values from args, loads IniXml options, opens its own JDBC connection, and
 * builds a form. Each filter has a checkbox, a formatted input field and, for most, a lookup
 * combo, all filled from the parent's b_* and uv_* fields. OK writes every value back into the
 * parent, resets its paging offset, calls parent.pomrefresh() and then closes. Every close,
 * whether from OK, Izlaz or the window frame, goes through windowClosing, which closes the
 * connection and disposes the frame.
 */
package hr.obradex.oa.oa10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.O_Tamog_Combo;
import hr.obradex.util.O_Tosa_Combo;
import hr.obradex.util.O_Tsifprom_Combo;
import hr.obradex.util.O_Tvrtem_Combo;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tpartner_Combo;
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
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 *          PROZOR ZA POSTAVLJANJE FILTRA NA OSNOVNI PROZOR
 * 
 *          U ovom programu se postavljaju filteri za Oa.10.1. Filteri se spremaju u polja u Oa10p01.java.
 */

public class Oa10p01_2 extends MyJFrame {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Oa10p01_2";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * The same pattern drives the date field's display and the Fun.Str2Date parse on OK, so what
	 * the user sees and what is parsed always agree.
	 */
	public String dateFormat = "";
	/**
	 * Opened in the constructor and closed in windowClosing; if opening fails it stays null and
	 * the window still opens.
	 */
	public Connection con;
	/**
	 * The p_* defaults are overwritten in the constructor from args[0]..args[6], so args needs at
	 * least seven elements or an ArrayIndexOutOfBoundsException is thrown.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/**
	 * Message line shown above the buttons; OK clears it to a single space, which keeps the
	 * label's height.
	 */
	JLabel poruka;
	public String werrmsg = "";

	/**
	 * Input fields; OK reads each one's current text back into the parent's uv_* fields.
	 */
	public JFormattedTextField w_od_osa; 
	public JFormattedTextField w_do_osa;
	public JFormattedTextField w_brtem; 
	public JFormattedTextField w_vrtem;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_datprom;
	public JFormattedTextField w_konto;
	public JFormattedTextField w_orgj;
	public JFormattedTextField w_sifgrup;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_napomena;

	/**
	 * Lookup combos, each built with the input field it sits beside and the company code
	 * p_poduzece.
	 */
	O_Tosa_Combo Csifosaod;
	O_Tosa_Combo Csifosado;
	O_Tvrtem_Combo Cvrtem;
	O_Tsifprom_Combo Csifprom;
	O_Tamog_Combo Csifgrup;
	Tkontpl_Combo Ckonto;
	Torgjed_Combo Csiforgj;
	Tpartner_Combo Csifpart;
	
	/**
	 * Filter on/off flags mirrored to the parent's boolean fields; b_oddoosa covers both the from
	 * and to OSA fields.
	 */
	JCheckBox b_oddoosa;
	JCheckBox b_brtem;
	JCheckBox b_vrtem;
	JCheckBox b_sifprom;
	JCheckBox b_datprom;
	JCheckBox b_konto;
	JCheckBox b_orgj;
	JCheckBox b_sifgrup;
	JCheckBox b_sifpart;
	JCheckBox b_napomena;
	
	/**
	 * Result of Fun.GetChk; 0 selects a 6-position account mask, and any other value keeps the
	 * 8-position one.
	 */
	int w_konto8 = 0;
	
	/**
	 * Self reference so the anonymous listeners can dispatch WINDOW_CLOSING to this frame.
	 */
	Oa10p01_2 frame ;
	/**
	 * Owner of the filter state that this window reads at construction and overwrites on OK.
	 */
	Oa10p01 parent ;

	/**
	 * Builds the whole window; the caller must make it visible, as main does.
	 */
	public Oa10p01_2(String[] args, Oa10p01 prnt) throws ParseException {

		super.setTitle("Filtriranje temeljnica");
		// Temporary size; it is replaced by setSize(640,400) and re-centred at the end of the
		// constructor.
		setSize(500, 250);
		frame = this;
		parent = prnt;
		Fun.center(this);


		/*   1. Uzima podatke koji su predani sa programa koji u ovom slucaju je Oa10p01. 
		 *    2. Ini File  se upisuju u varijable. 
		 *    3. Postavlja  prozor i otvara bazu.
		*/
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {
			// A failure to load the options is only printed, and construction continues with
			// whatever IniXml.opcije then returns.
			IniXml.IniXml();
		} 
		catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");
		// Every option except dateFormat falls back to "undef".
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded by name before DriverManager is asked for a connection;
			// any failure is printed and con remains unset.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} 
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// The OK and Izlaz buttons both end by dispatching WINDOW_CLOSING, so this handler is
		// their common exit path for closing the connection.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} 
				catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				dispose();
			}
		});
		// Runs after the connection attempt because it receives con; its result decides the
		// account mask below.
		w_konto8 = Fun.GetChk(con, p_poduzece, "Gk01p01", 1);

		
		/*
		 *   1. Pravi formate koji se koriste kod unosa u pojedini formattedTextField.
		 *   2. Pravi upis za polja (w_..) i za comboBokseve
		*/
		DecimalFormat f_sifra4 = new DecimalFormat("###0");
		DecimalFormat f_sifra6 = new DecimalFormat("#####0");
		DecimalFormat f_sifra9 = new DecimalFormat("########0");
		// In a MaskFormatter, '*' accepts any character, so the account field takes 8 free
		// characters, or 6 after the check below.
		MaskFormatter f_konto = new MaskFormatter("********");

		if (w_konto8==0)
			f_konto = new MaskFormatter("******");

		w_od_osa = new JFormattedTextField(f_sifra9);
		w_do_osa = new JFormattedTextField(f_sifra9);
		w_brtem = new JFormattedTextField(f_sifra6);
		w_vrtem = new JFormattedTextField(f_sifra4);
		w_sifprom = new JFormattedTextField(f_sifra4);
		// Uses the configured dateFormat, for example dd/MM/yyyy shows a date as 05/03/2020.
		w_datprom = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_konto = new JFormattedTextField(f_konto);
		w_orgj = new JFormattedTextField(f_sifra4);
		w_sifgrup = new JFormattedTextField(f_sifra6);
		w_sifpart = new JFormattedTextField(f_sifra6);
		w_napomena = new JFormattedTextField();

		// Two combos of the same type serve as the start and end of the OSA code range.
		Csifosaod = new O_Tosa_Combo(w_od_osa, p_poduzece);
		Csifosado = new O_Tosa_Combo(w_do_osa, p_poduzece);
		Cvrtem = new O_Tvrtem_Combo(w_vrtem,10, p_poduzece);
		Csifprom = new O_Tsifprom_Combo(w_sifprom,15, p_poduzece);
		// The only combo that also receives the year p_godina.
		Ckonto = new Tkontpl_Combo(w_konto, p_poduzece , p_godina, "2"); 
		Csiforgj = new Torgjed_Combo(w_orgj,15, p_poduzece , 50);
		Csifgrup = new O_Tamog_Combo(w_sifgrup, p_poduzece);
		Csifpart = new Tpartner_Combo(w_sifpart,15, p_poduzece);
		
		b_oddoosa = new JCheckBox();
		b_brtem = new JCheckBox();
		b_vrtem = new JCheckBox();
		b_sifprom = new JCheckBox();
		b_datprom = new JCheckBox();
		b_konto = new JCheckBox();
		b_orgj = new JCheckBox();
		b_sifgrup = new JCheckBox();
		b_sifpart = new JCheckBox();
		b_napomena = new JCheckBox();

		// Restoring the parent's flags means reopening the filter window shows the last applied
		// filter.
		b_oddoosa.setSelected(parent.b_oddoosa);
		b_brtem.setSelected(parent.b_brtem);
		b_vrtem.setSelected(parent.b_vrtem);
		b_sifprom.setSelected(parent.b_sifprom);
		b_datprom.setSelected(parent.b_datprom);
		b_konto.setSelected(parent.b_konto);
		b_orgj.setSelected(parent.b_orgj);
		b_sifgrup.setSelected(parent.b_sifgrup);
		b_sifpart.setSelected(parent.b_sifpart);
		b_napomena.setSelected(parent.b_napomena);

		// The parent's numeric uv_* values are boxed for setValue; uv_datprom is passed as is,
		// while uv_konto and uv_napomena are wrapped as Strings.
		w_od_osa.setValue(new Integer(parent.uv_od_osa));
		w_do_osa.setValue(new Integer(parent.uv_do_osa));
		w_brtem.setValue(new Integer(parent.uv_brtem));
		w_vrtem.setValue(new Integer(parent.uv_vrtem));
		w_sifprom.setValue(new Integer(parent.uv_sifprom));
		w_datprom.setValue(parent.uv_datprom);
		w_konto.setValue(new String(parent.uv_konto));
		w_orgj.setValue(new Integer(parent.uv_orgj));
		w_sifgrup.setValue(new Integer(parent.uv_sifgrup));
		w_sifpart.setValue(new Integer(parent.uv_sifpart));
		w_napomena.setValue(new String(parent.uv_napomena));

		
		/*
		 *   1. Labelima(l_..) se postavljaju vrijednosti koje se prikazuju odmah pored texBoksova. 
		 *   2. Postavlja se ToolTipText i pocetna sirina polja.
		*/
		
		JLabel l_od_osa = new JLabel("Od \u0161ifre OSA");
		JLabel l_do_osa = new JLabel("Do \u0161ifre OSA");
		JLabel l_brtem = new JLabel("Broj temeljnice");
		JLabel l_vrtem = new JLabel("Vrsta temeljnice");
		JLabel l_sifprom = new JLabel("Vrsta promjene");
		JLabel l_datprom = new JLabel("Datum promjene");
		JLabel l_konto = new JLabel("Konto");
		JLabel l_orgj = new JLabel("Radna jednica");
		JLabel l_sifgrup = new JLabel("Amort. grupa");
		JLabel l_sifpart = new JLabel("Dobavlja\u010d");
		JLabel l_napomena = new JLabel("Napomena");

		// setLabelFor links each label to its field, so label mnemonics and accessibility move
		// focus to that field.
		l_od_osa.setLabelFor(w_od_osa);
		l_do_osa.setLabelFor(w_do_osa);
		l_brtem.setLabelFor(w_brtem);
		l_vrtem.setLabelFor(w_vrtem);
		l_sifprom.setLabelFor(w_sifprom);
		l_datprom.setLabelFor(w_datprom);
		l_konto.setLabelFor(w_konto);
		l_orgj.setLabelFor(w_orgj);
		l_sifgrup.setLabelFor(w_sifgrup);
		l_sifpart.setLabelFor(w_sifpart);
		l_napomena.setLabelFor(w_napomena);
		
		w_od_osa.setToolTipText("Po\u010detna \u0161ifra OSA");
		w_do_osa.setToolTipText("Zavr\u0161na \u0161ifra OSA");
		w_brtem.setToolTipText("Broj temeljnice");
		w_vrtem.setToolTipText("Vrsta temeljnice");
		w_sifprom.setToolTipText("Vrsta promjene");
		w_datprom.setToolTipText("Datum promjene");
		w_konto.setToolTipText("Konto");
		w_orgj.setToolTipText("Radna jednica");
		w_sifgrup.setToolTipText("Amortizacijska grupa");
		w_sifpart.setToolTipText("Dobavlja\u010d");
		w_napomena.setToolTipText("Napomena");

		// Column counts set each field's preferred width; the wide napomena field is also
		// stretched by its layout constraint.
		w_od_osa.setColumns(6);
		w_do_osa.setColumns(6);
		w_brtem.setColumns(4);
		w_vrtem.setColumns(4);
		w_sifprom.setColumns(4);
		w_datprom.setColumns(8);
		w_konto.setColumns(6);
		w_orgj.setColumns(4);
		w_sifgrup.setColumns(6);
		w_sifpart.setColumns(6);
		w_napomena.setColumns(40);
		
		w_od_osa.requestFocus();
		
		
		
		/*
		 *   1. Dodaju se  komandna dugmad na donju stranu prozora i pozivaju odgovarajuce akcije. 
		 *   2. XmFormLayout  postavlja prozor i razmjestaj komponenti na njemu.
		 *   3. Dodaju se  u textControlsPane comBokseve i formattedTextField.
		*/
		poruka = new JLabel(" ");
		// Centred and green; the GridLayout of the por panel lets it use the panel's full width.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		// Buttons
		JPanel textControlsPane = new JPanel();

		JButton wok = new JButton("OK");
		// Fun.Convert is applied to the Izlaz and help captions, but not to "OK".
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		// The order matters: the parent's state is fully updated and its offset reset before
		// pomrefresh() runs, and only then is this window closed.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");
				parent.b_oddoosa = b_oddoosa.isSelected();
				parent.b_brtem = b_brtem.isSelected();
				parent.b_vrtem = b_vrtem.isSelected();
				parent.b_sifprom = b_sifprom.isSelected();
				parent.b_datprom = b_datprom.isSelected();
				parent.b_konto = b_konto.isSelected();
				parent.b_orgj = b_orgj.isSelected();
				parent.b_sifgrup = b_sifgrup.isSelected();
				parent.b_sifpart = b_sifpart.isSelected();
				parent.b_napomena = b_napomena.isSelected();

				// getText() reads what is currently typed, even an edit the formatter has not yet
				// committed, and Fun.Str2Int turns it into the int the parent stores.
				parent.uv_od_osa = Fun.Str2Int(w_od_osa.getText());
				parent.uv_do_osa = Fun.Str2Int(w_do_osa.getText());
				parent.uv_brtem = Fun.Str2Int(w_brtem.getText());
				parent.uv_vrtem = Fun.Str2Int(w_vrtem.getText());
				parent.uv_sifprom = Fun.Str2Int(w_sifprom.getText());
				parent.uv_datprom = Fun.Str2Date(w_datprom.getText(), dateFormat);
				// Unlike napomena, the account text is stored untrimmed, so it keeps any mask
				// padding.
				parent.uv_konto = w_konto.getText();
				parent.uv_orgj = Fun.Str2Int(w_orgj.getText());
				parent.uv_sifgrup = Fun.Str2Int(w_sifgrup.getText());
				parent.uv_sifpart = Fun.Str2Int(w_sifpart.getText());
				parent.uv_napomena = w_napomena.getText().trim();

				// Any new filter restarts the parent's paging from the first row, so sql_skip
				// becomes " OFFSET 0".
				parent.isw_skip = 0;
				parent.sql_skip = " OFFSET " +parent.isw_skip;
				
				parent.pomrefresh();
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					
			}
		}
				);

		// Closes without copying anything, so the parent keeps its previous filter.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		}
				);

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// Fun.run receives a one-element argument array holding the PDF path; errors are
				// only printed.
				String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				} 
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
				);


		// Holder for the message label, sized 590x20 and placed just above the buttons.
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());

		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));

		// Each string ties an edge or centre of a named component to another; the names must match
		// those used in textControlsPane.add. Every input field aligns on w_od_osa.left, which is
		// set equal to w_vrtem.left, and w_vrtem sits 8 pixels right of l_vrtem, so that label
		// anchors the whole input column. Every combo's right edge follows Csifosaod, which sits
		// 20 pixels inside the form.
		String constraints[] = {
				
			"b_oddoosa.top=form.top+10" , "b_oddoosa.left=form.left+10" , 
			"l_od_osa.vcenter=b_oddoosa.vcenter" , "l_od_osa.left=b_oddoosa.right+6" ,
			"w_od_osa.vcenter=l_od_osa.vcenter" , "w_od_osa.left=w_vrtem.left" ,
			"Csifosaod.vcenter=l_od_osa.vcenter" , "Csifosaod.left=w_od_osa.right+8" ,
			"Csifosaod.right=form.right-20" ,
			
			"l_do_osa.top=l_od_osa.bottom+8" , "l_do_osa.left=l_od_osa.left" , 
			"w_do_osa.vcenter=l_do_osa.vcenter" , "w_do_osa.left=w_od_osa.left" ,
			"Csifosado.vcenter=l_do_osa.vcenter" , "Csifosado.left=Csifosaod.left" ,
			"Csifosado.right=Csifosaod.right" ,

			"b_brtem.top=l_do_osa.bottom+10" , "b_brtem.left=b_oddoosa.left" , 
			"l_brtem.vcenter=b_brtem.vcenter" , "l_brtem.left=l_od_osa.left" ,
			"w_brtem.vcenter=l_brtem.vcenter" , "w_brtem.left=w_od_osa.left" ,
			
			"b_vrtem.top=l_brtem.bottom+10" , "b_vrtem.left=b_oddoosa.left" , 
			"l_vrtem.vcenter=b_vrtem.vcenter" , "l_vrtem.left=l_od_osa.left" ,
			"w_vrtem.vcenter=l_vrtem.vcenter" , "w_vrtem.left=l_vrtem.right+8" ,
			"Cvrtem.vcenter=l_vrtem.vcenter" , "Cvrtem.left=w_vrtem.right+8" ,
			"Cvrtem.right=Csifosaod.right" , 

			"b_sifprom.top=l_vrtem.bottom+10" , "b_sifprom.left=b_oddoosa.left" , 
			"l_sifprom.vcenter=b_sifprom.vcenter" , "l_sifprom.left=l_od_osa.left" ,
			"w_sifprom.vcenter=l_sifprom.vcenter" , "w_sifprom.left=w_od_osa.left" ,
			"Csifprom.vcenter=l_sifprom.vcenter" , "Csifprom.left=w_sifprom.right+8" ,
			"Csifprom.right=Csifosaod.right" ,
				
			"b_datprom.top=l_sifprom.bottom+10" , "b_datprom.left=b_oddoosa.left" , 
			"l_datprom.vcenter=b_datprom.vcenter" , "l_datprom.left=l_od_osa.left" ,
			"w_datprom.vcenter=l_datprom.vcenter" , "w_datprom.left=w_od_osa.left" ,
			
			"b_konto.top=l_datprom.bottom+10" , "b_konto.left=b_oddoosa.left" , 
			"l_konto.vcenter=b_konto.vcenter" , "l_konto.left=l_od_osa.left" ,
			"w_konto.vcenter=l_konto.vcenter" , "w_konto.left=w_od_osa.left" ,
			"Ckonto.vcenter=l_konto.vcenter" , "Ckonto.left=w_konto.right+8" ,
			"Ckonto.right=Csifosaod.right" ,
				
			"b_orgj.top=l_konto.bottom+10" , "b_orgj.left=b_oddoosa.left" , 
			"l_orgj.vcenter=b_orgj.vcenter" , "l_orgj.left=l_od_osa.left" ,
			"w_orgj.vcenter=l_orgj.vcenter" , "w_orgj.left=w_od_osa.left" ,
			"Csiforgj.vcenter=l_orgj.vcenter" , "Csiforgj.left=w_orgj.right+8" ,
			"Csiforgj.right=Csifosaod.right" ,
				
			"b_sifgrup.top=l_orgj.bottom+10" , "b_sifgrup.left=b_oddoosa.left" , 
			"l_sifgrup.vcenter=b_sifgrup.vcenter" , "l_sifgrup.left=l_od_osa.left" ,
			"w_sifgrup.vcenter=l_sifgrup.vcenter" , "w_sifgrup.left=w_od_osa.left" ,
			"Csifgrup.vcenter=l_sifgrup.vcenter" , "Csifgrup.left=w_sifgrup.right+8" ,
			"Csifgrup.right=Csifosaod.right" ,
				
			"b_sifpart.top=l_sifgrup.bottom+10" , "b_sifpart.left=b_oddoosa.left" , 
			"l_sifpart.vcenter=b_sifpart.vcenter" , "l_sifpart.left=l_od_osa.left" ,
			"w_sifpart.vcenter=l_sifpart.vcenter" , "w_sifpart.left=w_od_osa.left" ,
			"Csifpart.vcenter=l_sifpart.vcenter" , "Csifpart.left=w_sifpart.right+8" ,
			"Csifpart.right=Csifosaod.right" ,
				
			"b_napomena.top=l_sifpart.bottom+10" , "b_napomena.left=b_oddoosa.left" , 
			"l_napomena.top=l_sifpart.bottom+13" , "l_napomena.left=l_sifpart.left" ,
			"w_napomena.top=l_sifpart.bottom+12" , "w_napomena.left=w_od_osa.left" ,
			"w_napomena.right=Csifosaod.right" ,
				
			"por.bottom=wcancel.top-4" , "por.hcenter=form.hcenter" ,
			"wok.bottom=form.bottom-8" , "wok.right=form.hcenter-20" ,
			"wcancel.bottom=wok.bottom" , "wcancel.top=wok.top" , "wcancel.left=wok.right+4" ,
			"whelp.bottom=wcancel.bottom" , "whelp.top=wcancel.top" , "whelp.left=wcancel.right+4"
				};	

		// The constraint strings are resolved by XmFormLayout; debug output stays off.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		// The preferred size of 500x400 is overridden in width by the frame's final
		// setSize(640,400).
		textControlsPane.setPreferredSize(new Dimension(500,400));

		// Add the widgets to the pane with the given constraint names
		textControlsPane.add("b_oddoosa", b_oddoosa);
		textControlsPane.add("b_brtem", b_brtem);
		textControlsPane.add("b_vrtem", b_vrtem);
		textControlsPane.add("b_sifprom", b_sifprom);
		textControlsPane.add("b_datprom", b_datprom);
		textControlsPane.add("b_konto", b_konto);
		textControlsPane.add("b_orgj", b_orgj);
		textControlsPane.add("b_sifgrup", b_sifgrup);
		textControlsPane.add("b_sifpart", b_sifpart);
		textControlsPane.add("b_napomena", b_napomena);
		
	
		textControlsPane.add("l_od_osa", l_od_osa);
		textControlsPane.add("l_do_osa", l_do_osa);
		textControlsPane.add("l_brtem", l_brtem);
		textControlsPane.add("l_vrtem", l_vrtem);
		textControlsPane.add("l_sifprom", l_sifprom);
		textControlsPane.add("l_datprom", l_datprom);
		textControlsPane.add("l_konto", l_konto);
		textControlsPane.add("l_orgj", l_orgj);
		textControlsPane.add("l_sifgrup", l_sifgrup);
		textControlsPane.add("l_sifpart", l_sifpart);
		textControlsPane.add("l_napomena", l_napomena);
		
		textControlsPane.add("w_od_osa", w_od_osa);
		textControlsPane.add("w_do_osa", w_do_osa);
		textControlsPane.add("w_brtem", w_brtem);
		textControlsPane.add("w_vrtem", w_vrtem);
		textControlsPane.add("w_sifprom", w_sifprom);
		textControlsPane.add("w_datprom", w_datprom);
		textControlsPane.add("w_konto", w_konto);
		textControlsPane.add("w_orgj", w_orgj);
		textControlsPane.add("w_sifgrup", w_sifgrup);
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("w_napomena", w_napomena);
		
		textControlsPane.add("Csifosaod", Csifosaod);
		textControlsPane.add("Csifosado", Csifosado);
		textControlsPane.add("Cvrtem", Cvrtem);
		textControlsPane.add("Csifprom", Csifprom);
		textControlsPane.add("Ckonto", Ckonto);
		textControlsPane.add("Csiforgj", Csiforgj);
		textControlsPane.add("Csifgrup", Csifgrup);
		textControlsPane.add("Csifpart", Csifpart);
		
		textControlsPane.add("por",por);
		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wok",wok);
		// The form panel becomes the whole content pane.
		setContentPane(textControlsPane);

		// Final frame size, re-centred because centring at the start used the temporary 500x250
		// size.
		setSize(640,400);
		Fun.center(this);

	}

	/**
	 * This two-parameter main is not a JVM entry point; the parent calls it to pass its args and
	 * itself.
	 */
	public static void main(String[] args , Oa10p01 prnt) throws ParseException {

		Oa10p01_2 fr = new Oa10p01_2(args, prnt);
		
		// Shown only once fully built, after which all further work happens in the button and
		// window listeners.
		fr.setVisible(true);

	}

}
