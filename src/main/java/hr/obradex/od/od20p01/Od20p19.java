/*
 * Shows a parameter window for a payroll listing by organisational unit (OJ) and passes the chosen
 * ranges to Od20p19_1. The constructor reads seven launch arguments and the IniXml settings, and
 * opens a JDBC connection. It presets the processing-number fields to the company's highest number
 * via GetBroj and lays out the controls with XmFormLayout constraint strings. The Ok listener
 * packs the company context, the ranges, the sort choice and an optional CSV path into a 22-slot
 * array and calls Od20p19_1.main. The export listener picks that path, sets the shared bcsv and
 * outFile fields, then triggers Ok.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Od20p19 extends MyJFrame implements ActionListener {
	/**
	 * Used both as the key under which each operator's save directory is stored and as the base
	 * name of the help PDF.
	 */
	public String      w_prghelp          = "Od20p19";
	public String      helpDirectory      = "";
	public String      databaseDirectory  = "";
	public String      sNameOfPdf         = "";
	public String      acrobatpath        = "";
	public String      pdfDirectory       = "";
	public String      dbDriver           = "";
	public String      dbUrl              = "";
	public String      dbUser             = "";
	public String      dbPassword         = "";
	public Connection  con;
	public String      naziv_liste        = "Pois pla\u0107a radnika ";
	public JFrame      frame;
	/**
	 * Launch context copied from args[0] to args[6] and passed on unchanged as strings; GetBroj
	 * also parses p_poduzece as an integer.
	 */
	public String      p_poduzece         = "0";
	public String      p_nivo             = "0";
	public String      p_skladiste        = "0";
	public String      p_trgovina         = "0";
	public String      p_godina           = "0";
	public String      p_status           = "0";
	public String      p_operater         = "";
	public String      w_filter           = "";
	public String      werrmsg            = "";
	protected JLabel   poruka             = new JLabel(" ");
	public Torgjed_Combo Csifojod,Csifojdo;
	private JCheckBox  b_oj;
	private JFormattedTextField w_brobradod,w_brobraddo,w_sifojod,w_sifojdo;
	private JRadioButton       button4,button5;
	/**
	 * Shared by the export and Ok listeners: export sets bcsv and outFile, Ok reads them into
	 * par[13] and resets bcsv, so a later plain Ok passes an empty path.
	 */
	boolean bcsv = false;
	String        outFile =  "";


    public Od20p19(String[] args) {

	super.setTitle("Popis pla\u0107a radnika po OJ");
	frame = this;
    // args needs at least seven elements; fewer throws ArrayIndexOutOfBoundsException before the
    // window is built.
    p_poduzece = args[0];
	p_nivo     = args[1];
	p_skladiste= args[2];
	p_trgovina = args[3];
	p_godina   = args[4];
	p_status   = args[5];
	p_operater = args[6];
	try {
		IniXml.IniXml();
	} catch (Exception ep) {
		ep.printStackTrace();
	}
	// Each key missing from the settings yields the default "N/A".
	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	dbUser = IniXml.opcije.get("dbUser", "N/A");
	dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	
	try {
		String databaseDriverName = dbDriver;
		// Loading the driver class by name makes it available to DriverManager; any failure here
		// or in getConnection is only printed and leaves con null, which makes GetBroj return 0.
		Class
				.forName(databaseDriverName)
				.newInstance();
		con = DriverManager.getConnection(dbUrl,dbUser, dbPassword );            
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}        
	DecimalFormat       f_brobrad          = new DecimalFormat("######");
	w_brobradod = new JFormattedTextField(f_brobrad);
	w_brobraddo = new JFormattedTextField(f_brobrad);
	// Both bounds start at the company's highest processing number, so the default range covers a
	// single processing; if GetBroj failed, both show 0.
	w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
	w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
	w_sifojod = new JFormattedTextField(f_brobrad);
	w_sifojdo = new JFormattedTextField(f_brobrad);
	w_sifojod.setValue(new Integer(1));
	w_sifojdo.setValue(new Integer(9999));
    // Each combo is built around the OJ code field it sits beside, together with the company code.
    Csifojod = new Torgjed_Combo (w_sifojod,15,p_poduzece,40);
    Csifojdo = new Torgjed_Combo (w_sifojdo,15,p_poduzece,40);
    b_oj   = new JCheckBox();
	button4 = new JRadioButton("Šifri",true);
	button5 = new JRadioButton("Prezimenu",false);
	JLabel           w_brobradodLabel   = new JLabel("Od obrade");
	JLabel           w_brobraddoLabel   = new JLabel("Do obrade");
	JLabel           w_sifojodLabel     = new JLabel("Od OJ");
	JLabel           w_sifojdoLabel     = new JLabel("Do OJ");
	w_brobradodLabel.setLabelFor(w_brobradod);
	w_brobraddoLabel.setLabelFor(w_brobraddo);
	w_sifojodLabel.setLabelFor(w_sifojod);
	w_sifojdoLabel.setLabelFor(w_sifojdo);
	// Once both buttons are in group2, selecting one deselects the other; button4 starts selected.
	ButtonGroup group2 = new ButtonGroup();
	group2.add(button4);
	group2.add(button5);
		Calendar cal = Calendar.getInstance(); // creates calendar
		cal.add(Calendar.DATE, -5); // five days back
		w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
		w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
		w_sifojod.setToolTipText(Fun.Convert("/u0160ifra oj"));
		w_sifojdo.setToolTipText(Fun.Convert("/u0160ifra oj"));
		b_oj.setToolTipText("");
		b_oj.setSelected(true);
		w_brobradod.setColumns(6);
		w_brobraddo.setColumns(6);
		w_sifojod.setColumns(6);
		w_sifojdo.setColumns(6);
		// create the content of the pane
		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wexport = new JButton("Export u CSV");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomo\u0107");
		wok.setMnemonic(KeyEvent.VK_O);
		wexport.setMnemonic(KeyEvent.VK_E);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_P);
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.setPreferredSize(new Dimension(590, 20));
		// Each constraint ties an edge or centre of a component, named as in the add calls below,
		// to another component or to form. For example, w_brobradod shares its label's top and
		// starts 25 px right of the label's right edge. The button row hangs from form.bottom-8,
		// and wexport ends 2 px left of form.hcenter.
		String[] constraints = {"w_brobradodLabel.top=form.top+20","w_brobradodLabel.left=form.left+20","w_brobradod.top=w_brobradodLabel.top","w_brobradod.left=w_brobradodLabel.right+25",
                                "w_brobraddoLabel.top=w_brobradodLabel.top","w_brobraddoLabel.left=w_brobradod.right+20","w_brobraddo.top=w_brobraddoLabel.top","w_brobraddo.left=w_brobraddoLabel.right+20",
                                "w_sifojodLabel.top=w_brobradodLabel.bottom+16","w_sifojodLabel.left=w_brobradodLabel.left","w_sifojod.top=w_sifojodLabel.top","w_sifojod.left=w_brobradod.left",
                                "Csifojod.vcenter=w_sifojodLabel.vcenter","Csifojod.left=w_brobraddoLabel.left","w_sifojdoLabel.top=w_sifojodLabel.bottom+16","w_sifojdoLabel.left=w_sifojodLabel.left","w_sifojdo.top=w_sifojdoLabel.top","w_sifojdo.left=w_sifojod.left",
                                "Csifojdo.vcenter=w_sifojdoLabel.vcenter","Csifojdo.left=Csifojod.left","button4.top=w_sifojdo.bottom+16","button4.left=w_sifojdo.left","button5.top=button4.top","button5.left=w_brobraddo.left",
								"por.bottom=wcancel.top-4","por.hcenter=form.hcenter",
								"wok.bottom=form.bottom-8","wok.right=wexport.left-4",
								"wexport.bottom=wok.bottom","wexport.top=wok.top","wexport.right=form.hcenter-2",
								"wcancel.bottom=wok.bottom","wcancel.top=wok.top","wcancel.left=wexport.right+4",
								"whelp.bottom=wcancel.bottom","whelp.top=wcancel.top","whelp.left=wcancel.right+4" };
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// add widgets
		textControlsPane.add("w_brobradodLabel",   w_brobradodLabel);
		// The string given to add is the name the constraint strings refer to, so both must change
		// together.
		textControlsPane.add("w_brobradod",       w_brobradod);
		textControlsPane.add("w_brobraddoLabel",   w_brobraddoLabel);
		textControlsPane.add("w_brobraddo",       w_brobraddo);
		textControlsPane.add("w_sifojodLabel",     w_sifojodLabel);
		textControlsPane.add("w_sifojod",       w_sifojod);
		textControlsPane.add("Csifojod",       Csifojod);
		textControlsPane.add("w_sifojdoLabel",     w_sifojdoLabel);
		textControlsPane.add("w_sifojdo",       w_sifojdo);
		textControlsPane.add("Csifojdo",       Csifojdo);
		textControlsPane.add("button4",            button4);
		textControlsPane.add("button5",            button5);
		textControlsPane.add("por",                por);
		textControlsPane.add("wcancel",            wcancel);
		textControlsPane.add("whelp",              whelp);
		textControlsPane.add("wok",                wok);
		textControlsPane.add("wexport",            wexport);
		setContentPane(textControlsPane);

		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// FileDialog is modal, so setVisible(true) returns only after the user closes it;
				// getFile is null on cancel, which ends the export without running Ok.
				FileDialog saveFile = new FileDialog(frame,
						Fun.Convert("Brutto po radnicima"), FileDialog.SAVE);
				// Reads the directory this operator last chose in this program; an empty value
				// falls back to c:\.
				String defdir = Fun.getUserProp(con, p_operater, w_prghelp,
						"savedir").trim();
				if (defdir.compareTo("") == 0)
					defdir = "c:\\";
				saveFile.setDirectory(defdir);
				// The proposed name is bpr, then today's date as six digits in yyMMdd order, then
				// .csv.
				saveFile.setFile("bpr" + Fun.FormatDate(new java.util.Date(),"yyMMdd")
						+ ".csv");
				saveFile.setVisible(true);
				saveFile.setVisible(false);
				if (saveFile.getFile() == null)
					return;
	            outFile = saveFile.getDirectory() + saveFile.getFile();
				Fun.setUserProp(con, p_operater, w_prghelp, "savedir", saveFile
						.getDirectory());
			       // bcsv must be set before doClick, because the Ok listener runs synchronously
			       // inside doClick and reads it to decide whether par[13] carries outFile.
			       bcsv = true;
			       wok.doClick();
			       // This runs after the Ok listener has cleared poruka, so the success text is
			       // what remains.
			       poruka.setForeground(Color.green.darker());
			       poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));

			}
		});
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
                  // Twenty-two empty slots; only 0 to 13 are filled below, so Od20p19_1 receives
                  // empty strings in 14 to 21.
                  String[] par = {"","","","","","","","","","","","","","","","","","","","","",""};
                  par[0]=p_poduzece;
                  par[1]=p_nivo;
                  par[2]=p_skladiste;
                  par[3]=p_trgovina;
                  par[4]=p_godina;
                  par[5]=p_status;
                  par[6]="Od20p19_1";              

					Od20p19_1 myprg;

					try {
					  // par[6] ends up holding the operator, replacing the value set above.
					  par[6]=p_operater;              
							// par[7] is "1" when b_oj is ticked, which is its starting state.
							if ( b_oj.isSelected() )
							{
								par[7]="1";          
							}
							else
							{
								par[7]="0";          
							}
                            // The raw field text is passed rather than the parsed value, so the
                            // text as typed reaches Od20p19_1.
                            par[8]=w_brobradod.getText();
                            par[9]=w_brobraddo.getText();
                            par[10]=w_sifojod.getText();
                            par[11]=w_sifojdo.getText();
                            // Sorting by code gives "1" and by surname "2"; because one button is
                            // always selected, par[12] is never left empty.
                            if (button4.isSelected())
                            {
                            	par[12]="1";	
                            }
                            if (button5.isSelected())
                            {
                            	par[12]="2";	
                            }
                            if ( bcsv )
                            {
                               par[13]=outFile;	
                            }
                            else
                            {
                               par[13]="" ;
                            }
                            // Reset here so that the next plain Ok press does not reuse the export
                            // path.
                            bcsv=false;
							// Any exception from Od20p19_1 is printed, and the two poruka lines
							// below are then skipped.
							myprg = new Od20p19_1();
						myprg.main(par);
                        poruka.setForeground(Color.red);
				        poruka.setText("");

					} catch (Exception ep) {
						ep.printStackTrace();
				
					} 
				
					
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {
				// With helpDirectory "h" the path is h/Od20p19.pdf.
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
}

    // highest processing number for the given company
    private int GetBroj(String w_poduzece)
	{
    	// Stays 0 when the query fails, the company code is not an integer, or con is null.
    	int res = 0;
    	try
    	{
	      	// With no matching rows SQL still returns one row holding NULL; Fun.myGetInt decides
	      	// what that becomes.
	      	String sql = " select max(brobrad)    from  tparmobr  where poduzece = ?";
        	PreparedStatement stmt_read;
        	ResultSet        rs;
        	stmt_read = con.prepareStatement(sql);
        	stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
        	rs = stmt_read.executeQuery();
        	if( rs.next()) 
        	{
        		res = Fun.myGetInt(rs,1);
        	}
	      	rs.close();
	      	stmt_read.close();
    	}
    	catch (Exception sqle) {
 			sqle.printStackTrace();
 			System.out.println(sqle.getMessage());
    	}
		return res;		    
	}

	public void actionPerformed( ActionEvent e) {
	
}

    /**
     * Reads settings and opens its own connection if it has none, then builds a second window with a
     * fresh constructor call; the window closing listener closes this instance's connection and the
     * one opened by that window.
     */
    public void main_1(String[] args) {
	p_poduzece = args[0];
	p_nivo     = args[1];
	p_skladiste= args[2];
	p_trgovina = args[3];
	p_godina   = args[4];
	p_status   = args[5];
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
	// Only this method fills sNameOfPdf, from pdfDirectory and naziv_liste.
	sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
	
	
	try {
		String databaseDriverName = dbDriver;
		Class
				.forName(databaseDriverName)
				.newInstance();
		// When called from main, the constructor has already set con, so a connection is opened
		// here only if that first attempt failed.
		if (con == null) con = DriverManager.getConnection(dbUrl,dbUser, dbPassword );            
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}        
	// The new window's constructor opens its own connection, separate from this instance's con.
	frame = new Od20p19(args);          //Create and set up the window.
	frame.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			try {
				// Closes this instance's connection first; if that throws, for example because con
				// is null, the new window's connection is not closed.
				con.close();
				((Od20p19) frame).con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		}});
	// The size is set after construction, overriding the panel's 300 by 300 preferred size.
	frame.setSize(500, 230);
	Fun.center(frame);
	frame.setVisible(true);
    }
    public static void main( String args[]) {
		// The instance built here is never made visible; its main_1 builds and shows the window
		// the user sees.
		Od20p19 m  = new Od20p19(args);
        m.main_1(args);
    } 

}
