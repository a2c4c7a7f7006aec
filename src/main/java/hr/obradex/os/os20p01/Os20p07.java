/*
 * A setup window collects a range of work units, a range of accounts, a sort choice and a status
 * choice, then passes them with the startup parameters as one string array to Os20p07_1. The
 * constructor reads seven positional arguments, loads settings through IniXml, opens a JDBC
 * connection and calls read_chk, whose result picks the account field mask, before building and
 * laying out the form. The export button picks a CSV file, sets the shared bcsv and outFile
 * fields, then clicks the Štampa button. The Štampa handler packs the parameters, consumes and
 * resets that flag, and starts the listing. Closing the window closes the connection.
 */
package hr.obradex.os.os20p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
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
import java.text.ParseException;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Os20p07 extends MyJFrame {
	String w_prghelp="Os20p07"; 
	/**
	 * Filled in the constructor from IniXml options, where each missing key falls back to "N/A"
	 * (dateFormat falls back to dd/MM/yyyy).
	 */
	String helpDirectory=""; String databaseDirectory=""; String sNameOfPdf="";
	String acrobatpath="";String pdfDirectory="";
	String dbDriver=""; String dbUrl=""; String dbUser="";String dbPassword="";
	String dateFormat="";
	//-------------------------veza za bazu--------------------------------
	public Connection con;
	//------------------------------p a r a m e t r i---------------------------
	JFrame frame;
	/**
	 * These defaults are always overwritten from args[0] to args[6], so the program needs at least
	 * seven arguments in that order.
	 */
	String p_poduzece = "0", p_nivo = "0", p_skladiste = "0",
	       p_trgovina = "0", p_godina = "0", p_status = "0",
	       p_operater = ""  ;
	JLabel poruka;
	//----------------------------------------------------------------------
	public int    w_konto8 =0;
	JFormattedTextField w_rjod, w_rjdo,
	                    w_kontood,w_kontodo;
	public Torgjed_Combo Corgjedod, Corgjeddo;
	public Tkontpl_Combo Ckontplod, Ckontpldo;
	private JRadioButton button1, button2, button3, button4, button5;
	// --------------------------------------------------------------------
	boolean bcsv=false; String outFile="";
	//                     P R O G R A M
	public Os20p07(String[] args) {
		super.setTitle("Listanje OSa po kontima i po RJ");
		frame = this;
		//-------------------------------------parametri
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		//-----------------------------------------inicijaliziraj XML veze
		try {IniXml.IniXml(); }catch (Exception ep) {ep.printStackTrace();}
		helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
		dbDriver=IniXml.opcije.get("dbDriver","N/A");
		dbUrl=IniXml.opcije.get("dbUrl","N/A");
		dbUser=IniXml.opcije.get("dbUser","N/A");
		dbPassword=IniXml.opcije.get("dbPassword","N/A");
		dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		//----------------------------veza na bazu
		try {String databaseDriverName = dbDriver;
			// The driver class named in the settings is loaded before the connection is requested.
			// On failure the exception is printed and con stays unassigned.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);}
		catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Exceptions from close are swallowed, so dispose still runs when the connection
				// was never opened.
				try{con.close();} catch(Exception e1){}
				dispose();
			}
		});
		// Must run after the connection is opened and before the masks are built, because it sets
		// w_konto8, which chooses the mask length.
		read_chk();
		DecimalFormat f_num4=new DecimalFormat("###0");
		MaskFormatter f_konto =null;
		// The eight-position mask is built first and replaced by a six-position one when w_konto8
		// is 0. If building a mask throws, f_konto is left as it was.
		try {f_konto  = new MaskFormatter("********");
			if(w_konto8==0)f_konto  = new MaskFormatter("******")
					;
		}catch (ParseException e1) {}
		w_rjod =new JFormattedTextField(f_num4);
		w_rjdo =new JFormattedTextField(f_num4);
		w_kontood =new JFormattedTextField(f_konto);
		w_kontodo =new JFormattedTextField(f_konto);
		// Each combo is built around its own text field, pairing a code entry with a picker for
		// work units or chart-of-accounts entries.
		Corgjedod= new Torgjed_Combo(w_rjod,15,p_poduzece, 50);
		Corgjeddo= new Torgjed_Combo(w_rjdo,15,p_poduzece, 50);
		Ckontplod = new Tkontpl_Combo(w_kontood,p_poduzece,p_godina,"2");
		Ckontpldo = new Tkontpl_Combo(w_kontodo,p_poduzece,p_godina,"2");
		button1 = new JRadioButton("Šifri",    true );
		button2 = new JRadioButton("Nazivu",   false);
		button3 = new JRadioButton("Sva", false);
		button4 = new JRadioButton("Aktivna",  true );
		button5 = new JRadioButton("Prodana/rashod.",  false );
		// The default ranges 0 to 9999 and "" to "99999999" let the first listing cover everything
		// when the user changes nothing.
		w_rjod.setValue(new Integer(0));
		w_rjdo.setValue(new Integer(9999));
		w_kontood.setValue(new String(""));
		w_kontodo.setValue(new String("99999999"));
		JLabel l_rjod         = new JLabel(Fun.Convert("Od rj"));
		JLabel l_rjdo         = new JLabel(Fun.Convert("Do rj"));
		JLabel l_kontood      = new JLabel(Fun.Convert("Od konta"));
		JLabel l_kontodo      = new JLabel(Fun.Convert("Do konta"));
		l_rjod        .setLabelFor(w_rjod);
		l_rjdo        .setLabelFor(w_rjdo);
		l_kontood     .setLabelFor(w_kontood);
		l_kontodo     .setLabelFor(w_kontodo);
		// Two separate groups, so one sort choice (button1 or button2) and one status choice
		// (button3, button4 or button5) are always selected.
		ButtonGroup group = new ButtonGroup();group.add(button1);group.add(button2);
		ButtonGroup group1 = new ButtonGroup();group1.add(button3);group1.add(button4);group1.add(button5);
		w_rjod          .setToolTipText("Radna jedinica");
		w_rjdo          .setToolTipText("Radna jedinica");		
		w_kontood       .setToolTipText("Od konta");
		w_kontodo       .setToolTipText("Do konta");
		w_rjod          .setColumns(4);
		w_rjdo          .setColumns(4);
		w_kontood            .setColumns(6);
		w_kontodo            .setColumns(6);
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder( BorderFactory.createEmptyBorder(0,0,0,0) );
		JPanel por = new JPanel();por.setLayout(new GridLayout());
		por.add(poruka);por.setPreferredSize(new Dimension(520,20));
		//-----------------------BUTTONS
		final JButton wstampa = new JButton(Fun.Convert("Štampa"));
		final JButton wexport  = new JButton(Fun.Convert("Export u CSV"));
		final JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		final JButton whelp       = new JButton(Fun.Convert("Pomoć"));
		whelp         .setMnemonic(KeyEvent.VK_P);
		wexport        .setMnemonic(KeyEvent.VK_E);
		wizlaz        .setMnemonic(KeyEvent.VK_I);
		wstampa         .setMnemonic(KeyEvent.VK_T);
		// ---------------------------------------------------------
		JPanel textControlsPane = new JPanel();
		// Each name in these rules must match the name passed to textControlsPane.add below, or
		// the layout cannot place that component.
		String constraints[] = {
				"l_rjod.top=form.top+20", "l_rjod.left=form.left+20",
				"w_rjod.top=l_rjod.top","w_rjod.left=w_kontood.left",
				"Corgjedod.top=l_rjod.top", "Corgjedod.left=Ckontplod.left",           "Corgjedod.right=Ckontplod.right",
				"l_rjdo.top=l_rjod.bottom+12", "l_rjdo.left=l_rjod.left",
				"w_rjdo.top=l_rjdo.top","w_rjdo.left=w_rjod.left",
				"Corgjeddo.top=l_rjdo.top", "Corgjeddo.left=Ckontplod.left",       "Corgjeddo.right=Ckontplod.right",
				"l_kontood.top=l_rjdo.bottom+12", "l_kontood.left=l_rjod.left",
				"w_kontood.top=l_kontood.top", "w_kontood.left=l_kontood.right+8",
				"Ckontplod.top=l_kontood.top", "Ckontplod.left=w_kontood.right+8", "Ckontplod.right=form.right-20",
				"l_kontodo.top=l_kontood.bottom+12", "l_kontodo.left=l_kontood.left",
				"w_kontodo.top=l_kontodo.top", "w_kontodo.left=w_kontood.left",
				"Ckontpldo.top=l_kontodo.top", "Ckontpldo.left=Ckontplod.left",    "Ckontpldo.right=Ckontplod.right",
				"button1.top=l_kontodo.bottom+20", "button1.hcenter=form.hcenter-30",
				"button2.top=button1.top", "button2.left=button1.right+33",
				"button3.top=button1.bottom+16", "button3.hcenter=form.hcenter-135",
				"button4.top=button3.top", "button4.left=button3.right+45",
				"button5.top=button3.top", "button5.left=button4.right+35",
				"por.bottom=wizlaz.top-4",  "por.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8", "wizlaz.left=wexport.right+4",
				"wexport.bottom=wizlaz.bottom", "wexport.top=wizlaz.top", "wexport.right=form.hcenter-2",
				"wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top", "wstampa.right=wexport.left-4",
				"whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4",
		};
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_rjod",l_rjod);
		textControlsPane.add("w_rjod",w_rjod);
		textControlsPane.add("Corgjedod",Corgjedod);
		textControlsPane.add("l_rjdo",l_rjdo);
		textControlsPane.add("w_rjdo",w_rjdo);
		textControlsPane.add("Corgjeddo",Corgjeddo);
		textControlsPane.add("l_kontood",l_kontood);
		textControlsPane.add("w_kontood",w_kontood);
		textControlsPane.add("Ckontplod",Ckontplod);
		textControlsPane.add("l_kontodo",l_kontodo);
		textControlsPane.add("w_kontodo",w_kontodo);
		textControlsPane.add("Ckontpldo",Ckontpldo);
		textControlsPane.add("button1",button1);
		textControlsPane.add("button2",button2);
		textControlsPane.add("button3",button3);
		textControlsPane.add("button4",button4);
		textControlsPane.add("button5",button5);
		textControlsPane.add("por",por);
		textControlsPane.add("wstampa",wstampa);
		textControlsPane.add("wexport",wexport);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);
		
		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				//mora se selektirati cvs file
				FileDialog saveFile = new java.awt.FileDialog(frame,Fun.Convert("Osa po kontima i RJ"),FileDialog.SAVE);
				String defdir= Fun.getUserProp(con,p_operater,w_prghelp,"savedir").trim();
				// Falls back to c:\ when the operator has no stored savedir property.
				if(defdir.compareTo("")==0) { defdir="c:\\";}
				saveFile.setDirectory(defdir);
				// The suggested name is "osa" followed by the current date as yyMMdd, for example
				// osa plus six digits plus ".csv".
				saveFile.setFile("osa"+Fun.FormatDate(new Date(),"yyMMdd")+".csv");
				// The AWT save dialog is modal, so setVisible(true) returns only after the user
				// closes it.
				saveFile.setVisible(true);saveFile.setVisible(false);
				// A cancelled dialog returns a null file name. The handler stops here, leaving
				// bcsv false, so nothing is exported.
				if(saveFile.getFile()==null) return;
				outFile=saveFile.getDirectory()+saveFile.getFile();
				//upisi property directory
				Fun.setUserProp(con,p_operater,w_prghelp,"savedir",saveFile.getDirectory());
				// doClick runs the Štampa handler at once on this thread. That handler sees bcsv
				// true, passes outFile as par[14] and resets the flag, and only then is the
				// success message shown.
				bcsv=true;
				wstampa.doClick();
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
			}});
		
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Eighteen slots. Indices 0 to 13 are filled below, 14 carries the CSV path or "",
				// and 15 to 17 stay empty.
				String [] par =
					{    "0","0","0","0","0","0","0","0", "0","0","0","0","0","0","","","","" };
				par[0] = p_poduzece; par[1] = p_nivo;
				par[2] = p_skladiste; par[3] = p_trgovina;
				par[4] = p_godina; par[5] = p_status;
				try {
					par[6]  = p_operater;
					par[7]  = w_kontood.getText().trim();
					par[8]  = w_kontodo.getText().trim();
					par[9]  = ""+w_konto8;
					// par[10] carries the sort choice (0 or 1) and par[11] the status choice (0, 1
					// or 2), read from whichever radio button in each group is selected.
					if(button1.isSelected()) par[10]="0";
					if(button2.isSelected()) par[10]="1";
					if(button3.isSelected()) par[11]="0";
					if(button4.isSelected()) par[11]="1";
					if(button5.isSelected()) par[11]="2";
					par[12] = w_rjod.getText().trim();
					par[13] = w_rjdo.getText().trim();
					// An empty par[14] means no export file. Clearing bcsv afterwards keeps a
					// later plain Štampa click from rewriting the last CSV.
					if(bcsv) par[14] = outFile;
					else     par[14] = "";
					bcsv=false;
					Os20p07_1 myprg = new Os20p07_1(par);
					try {myprg.wait(1);} catch(Exception e1){}
					poruka.setText(Fun.Convert(" "));
				}catch (BMException ep) {
					// BMException messages are shown to the user in a dialog; any other exception
					// is only printed.
					Fun.ErrDialog(frame,ep.getMessage());}
				catch (Exception ex){ex.printStackTrace();}
			}});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Deferred to the event queue. The window is hidden, and then a WINDOW_CLOSING
				// event runs the listener that closes the connection and disposes the frame.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING));
					}
				});         
			}});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help document is expected at helpDirectory/Os20p07.pdf and is opened through
				// Fun.run.
				String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				try{Fun.run(ppp);}catch (Exception e) {e.printStackTrace();}
			}});    
		setContentPane(textControlsPane);
		setSize(560,290);
		Fun.center(this);
		setVisible(true);
	}
	private boolean read_chk() {
		try  {
			// Looks up the tchk rows for the current company under program Gk01p01, ordered by the
			// first three columns. Only the first row is used.
			String sql = "select * from tchk "+  
			"where  poduzece     = ? " +
			" and program  = 'Gk01p01' " +
			" order by 1,2,3 ";
			PreparedStatement stmt_read =con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			ResultSet retrs = stmt_read.executeQuery();
			// Column 5 of the first row gives the account-length setting. With no row, or a value
			// that fails to parse, w_konto8 stays 0 and the six-character mask is used. The method
			// always returns true.
			if (retrs.next()) w_konto8  = Integer.parseInt(retrs.getString(5));
			retrs.close();
			stmt_read.close();
		} catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}
		return true;
	}
	public static void main(String[] args) {
		// The constructor already makes the frame visible, so this call has no further effect.
		final JFrame m= new Os20p07(args);
		m.setVisible(true);
	}
}
