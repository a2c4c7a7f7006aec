/*
 * Shows a small form for a range of primka numbers and, on print, hands the seven caller arguments
 * plus that range to Ma02p01_101. The constructor stores args[0] to args[6], loads settings
 * through IniXml and opens a JDBC connection that stays in con until the window closes. It then
 * lays out two numeric fields, a message line and three buttons with XmFormLayout, and shows the
 * window itself. No query runs in this class; the range is passed on as the fields' text.
 */
package hr.obradex.ma.ma02p01;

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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ma02p01_100 extends MyJFrame implements ActionListener {
	
	public String   w_prghelp       = "Ma02p01_100";            // help file name
	public String   helpDirectory   = "";
	public String   databaseDirectory = "";
	public String   sNameOfPdf       = "";
	public String   acrobatpath     = "";
	public String   pdfDirectory    = "";
	public String   dbDriver    = "";
	public String   dbUrl       = "";
	public String   dbUser      = "";
	public String   dbPassword  = "";
	public String   dateFormat  = "";
	/**
	 * Opened in the constructor and closed by the windowClosing listener. If opening fails it
	 * stays null, and the close then throws and is logged.
	 */
	public Connection con;
    public Ma02p01_100 frame;

    public String p_poduzece = "0";
    public String p_nivo     = "0";
    public String p_skladiste  = "0";
    public String p_trgovina   = "0";
    public String p_godina       = "0";
    public String p_status       = "0";
    public String p_operater     = "";

	protected  JLabel    poruka;

	private JFormattedTextField w_odbropri; // od broja
	private JFormattedTextField w_dobropri; // do broja

  
	/**
	 * Needs at least seven arguments, args[0] to args[6], which are stored as they come and
	 * forwarded unchanged on print.
	 */
	public Ma02p01_100(String[] args) {
		
		super.setTitle("Listanje primki");
		frame = this;

		p_poduzece   	= args[0];
		p_nivo       	= args[1];
		p_skladiste    	= args[2];
		p_trgovina     	= args[3];
		p_godina       	= args[4];
		p_status       	= args[5];
		p_operater     	= args[6];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory     = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "undef");
		
		dbDriver          = IniXml.opcije.get("dbDriver",   "undef");
		dbUrl             = IniXml.opcije.get("dbUrl",      "undef");
		dbUser            = IniXml.opcije.get("dbUser",     "undef");
		dbPassword        = IniXml.opcije.get("dbPassword", "undef");
		dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
		try { // open new database connection
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		addWindowListener(new WindowAdapter() {   // close The Sql connection
			public void windowClosing(WindowEvent e) {
				try {
					con.close(); 
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
	
		// #####0 shows whole numbers with no grouping and at least one digit, so 0 shows as "0"
		// and 1234 as "1234". Both fields share this one format object.
		DecimalFormat f_sifra6=new DecimalFormat("#####0");
		w_odbropri = new JFormattedTextField(f_sifra6);
		w_dobropri = new JFormattedTextField(f_sifra6);
		
		// Both fields start at 0, so printing without typing passes "0" and "0" as the range.
		w_odbropri.setValue(new Integer(0));
		w_dobropri.setValue(new Integer(0));

		JLabel l_odbropri = new JLabel("Od broja");
		JLabel l_dobropri = new JLabel("Do broja");

	    l_odbropri.setLabelFor(w_odbropri);
	    l_dobropri.setLabelFor(w_dobropri);

		w_odbropri.setToolTipText("Početni broj primke");
		w_dobropri.setToolTipText("Završni broj primke");
        
		w_odbropri.setColumns(6);
		w_dobropri.setColumns(6);

		// The wide blank text gives the label its width before any message is set.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por   = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));
		
		
		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
		JButton whelp   = new JButton(Fun.Convert("Pomoć"));  

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);
		
		JPanel textControlsPane = new JPanel();
		// Both fields sit on one row 30 below the top, the first pair at the left and the second
		// from the centre. The buttons sit 8 above the bottom, with Izlaz centred, Štampa to its
		// left and Pomoć to its right. The message row sits 4 above the buttons.
		String constraints[] = {
				"l_odbropri.top=form.top+30",
				"l_odbropri.left=form.left+20",
				"w_odbropri.vcenter=l_odbropri.vcenter",
				"w_odbropri.left=l_odbropri.right+8",
				"l_dobropri.vcenter=l_odbropri.vcenter",
				"l_dobropri.left=form.hcenter+20",
				"w_dobropri.vcenter=l_dobropri.vcenter",
				"w_dobropri.left=l_dobropri.right+8",
				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8",
				"wizlaz.hcenter=form.hcenter",
				"wstampa.bottom=wizlaz.bottom",
				"wstampa.top=wizlaz.top",
				"wstampa.right=wizlaz.left-4",
				"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4"
		};

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		
		textControlsPane.add("w_odbropri", w_odbropri);
		textControlsPane.add("l_odbropri", l_odbropri);
		textControlsPane.add("w_dobropri", w_dobropri);
		textControlsPane.add("l_dobropri", l_dobropri);
		textControlsPane.add("por",        por);
		textControlsPane.add("wstampa",     wstampa);
		textControlsPane.add("wizlaz",     wizlaz);
		textControlsPane.add("whelp",      whelp);

		wstampa.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
			// Thirteen slots: 0 to 6 repeat the caller arguments, 7 and 8 take the from and to
			// numbers, 9 is empty, and 10 to 12 keep their initial values.
			String[] par = { "0","0","0","0","0","0","0","0","0","0","0","0","" };
			
			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			try {
				par[6] = p_operater;
				// getText passes the text as shown, including anything typed but not yet committed
				// by the formatter.
				par[7] = w_odbropri.getText().trim();
				par[8] = w_dobropri.getText().trim();
				par[9] = "";

				// Ma02p01_101 gets the whole array. An exception while constructing it is shown in
				// a dialog over this frame.
				Ma02p01_101 myprg = new Ma02p01_101(par);
				try { myprg.wait(100); } catch (Exception e1) { }

				poruka.setText(Fun.Convert(" "));

			} catch (Exception ex) {
				Fun.ErrDialog(frame, ex.getMessage());
				ex.printStackTrace();
			}
		}});
		
		wizlaz.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
			setVisible(false);
			dispose();
		}});
		
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help file is "<helpDirectory>/Ma02p01_100.pdf"; with no setting it becomes
				// "undef/Ma02p01_100.pdf".
				String ppp = helpDirectory+"/"+w_prghelp+".pdf";
				try {
					Fun.run(new String[]{ppp});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		setContentPane(textControlsPane);
		// 400 by 150 fits the single field row plus the message and buttons, which are placed up
		// from the bottom edge.
		setSize(400, 150);
		Fun.center(this);
		// The window shows itself here, so a caller that only constructs it still sees the form.
		setVisible(true);
	}

	// buttons use their own listeners
	public void actionPerformed(ActionEvent e) { }
  
	public static void main(String args[]) {
		Ma02p01_100 m = new Ma02p01_100(args);
		m.setVisible(true);
	}
}
