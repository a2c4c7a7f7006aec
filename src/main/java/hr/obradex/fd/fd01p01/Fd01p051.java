/*
 * Collects an invoice-number range and checks only that both ends are present and not 0. It then
 * starts Fu06p0121.main with a twelve-entry array: the seven start-up values, the range as text,
 * and the fixed values "0" and "1". A focus listener copies the start number into the end field
 * while the end is still 0, and a database connection opened in the constructor is closed when the
 * window closes. The help button opens a PDF named after w_prghelp in the configured help
 * directory.
 */
package hr.obradex.fd.fd01p01;

import hr.obradex.fu.fu06p01.Fu06p0121;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * Window that prints old invoices in a range (from/to invoice number) by passing the range and the
 * seven start-up parameters to Fu06p0121.
 */
public class Fd01p051 extends MyJFrame implements ActionListener {
	/**
	 * Grouping is off, so getText yields plain digits such as 1234; this text is what gets passed
	 * to the printing program.
	 */
	private NumberFormat cijeli_brojevi; 

	String w_prghelp = "Fd01p051";

	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = ""; 

	Connection con;

	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	int p_sifpart = 0;

	JLabel poruka;
	String werrmsg="";
	JFormattedTextField w_broobr;
	JFormattedTextField w_od;
	JFormattedTextField w_do;
    JButton wok; 
 

	private JRadioButton button1, button2;
	Fd01p051 f1;



	/**
	 * args must hold at least seven entries; indices 0 to 6 fill the p_ fields.
	 */
	public Fd01p051(String[] args) {
		super.setTitle("Štampa računa - 'starih'");
		f1 = this;
		setSize(new Dimension(450, 300));
		Fun.center(this);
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

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");		
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");		

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		
		DecimalFormat fiznos = new DecimalFormat("#####0.00");
		fiznos.setGroupingUsed(true);

		w_broobr = new JFormattedTextField(cijeli_brojevi);
		// Both range fields start at 0, which ctrl_unos treats as missing.
		w_od = new JFormattedTextField(cijeli_brojevi);
		w_do = new JFormattedTextField(cijeli_brojevi);
		w_broobr.setValue(new Integer(0));
		w_od.setValue(new Integer(0));
		w_do.setValue(new Integer(0));

		// labele -------------------------------------------------------------------------
		JLabel l_broobr;
		JLabel l_od;
		JLabel l_do;
		l_broobr = new JLabel("Broj obrade");
		l_od = new JLabel("Od računa");
		l_do = new JLabel("do računa");
		l_broobr.setLabelFor(w_broobr);
		l_od.setLabelFor(w_od);
		l_do.setLabelFor(w_do);
		w_broobr.setToolTipText("Broj obrade");
		w_od.setToolTipText("Od računa");
		w_do.setToolTipText("Do računa");
		w_broobr.setColumns(3);
		w_od.setColumns(5);
		w_do.setColumns(5);

		
		// The only button in its group, selected from the start; the print branch of the OK
		// handler runs only while it is selected.
		button1 = new JRadioButton("štampati na obični papir", true);
        
		ButtonGroup group = new ButtonGroup();
		group.add(button1);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());


		JPanel textControlsPane = new JPanel();

		// dugmad -------------------------------------------------------------------------
		wok = new JButton("OK");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		w_od.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent fe) {
				// Compares text, so only an end field reading exactly "0" is replaced. Entering
				// 250 as the start then makes the range 250 to 250, a single invoice.
				if (w_do.getText().compareTo("0")==0) w_do.setText(w_od.getText());
			}
		});
		
		wok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_unos()) {
					String par[] = new String[]{
							"",
							"",
							"",
							"",
							"",
							"",
							"",
							"",
							"",
							"",
							"",
							""};

					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste ;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = p_operater;
					// The range is passed as trimmed text, not as parsed numbers.
					par[7] = w_od.getText().trim(); 
					par[8] = w_do.getText().trim(); 
					// Slots 9 and 10 get fixed values, and slot 11 stays an empty string.
					par[9] = "0";
					par[10] = "1";

					
					if (button1.isSelected()) {
						
						// Any exception from the printing program is printed and its message shown
						// in red.
						try {
							Fu06p0121.main(par);
						} catch (Exception e1) {
							e1.printStackTrace();
							poruka.setForeground(Color.red);
							poruka.setText(e1.getMessage());
						}
					}
				}
			}
		});

		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
				
		});

		f1.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));


		//  raspored panela ------------------------------------------------------------------
		String[] constraints = {
				"l_od.top=form.top+100",
				"l_od.left=form.left+60",

				"w_od.left=l_od.right+15",
				"w_od.vcenter=l_od.vcenter",

				"l_do.top=l_od.top",
				"l_do.left=w_od.right+20",

				"w_do.left=l_do.right+20",
				"w_do.vcenter=l_od.vcenter",

				"button1.bottom=form.bottom-65",
				"button1.right=form.hcenter-10",

				"por.bottom=wok.top-4",
				"por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8",
				"wok.right=form.hcenter-20",

				"whelp.bottom=wok.bottom",
				"whelp.top=wok.top",
				"whelp.left=wok.right+10",
		};

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		// osnovni prozor - labele
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_od", l_od);
		textControlsPane.add("w_od", w_od);
		textControlsPane.add("l_do", l_do);
		textControlsPane.add("w_do", w_do);
		textControlsPane.add("button1", button1);
		textControlsPane.add("por", por);

		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
	

		setContentPane(textControlsPane);



	}

	/**
	 * The buttons use their own anonymous listeners, so this method has nothing to do.
	 */
	public void actionPerformed(ActionEvent e) {


	}


	private boolean ctrl_unos() {

		// An empty field or the text "0" counts as missing. Only presence is checked here; the two
		// numbers are not compared.
		if (w_od.getText().length()==0 || w_od.getText().compareTo("0")==0) {
			w_od.requestFocus();
			poruka.setText(Fun.Convert("Unos obavezan"));
			return false;
		} 
		if (w_do.getText().length()==0 || w_do.getText().compareTo("0")==0) {
			w_do.requestFocus();
			poruka.setText(Fun.Convert("Unos obavezan"));
			return false;
		} 
		
		return true;
	}

	
	/**
	 * The window is shown right after construction with the given start-up arguments.
	 */
	public static void main(String[] args) {
		JFrame frame = new Fd01p051(args);

		frame.setVisible(true);
	}


}
