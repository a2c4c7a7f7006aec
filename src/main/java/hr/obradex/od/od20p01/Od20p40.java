/*
 * Builds a Swing form where the user picks a range of processing runs and a range of worker codes
 * for the company given in args[0], then passes them with the session arguments to Od20p40_1. The
 * constructor copies the seven session arguments, loads settings through IniXml, opens a JDBC
 * connection in con and uses it through GetBroj to prefill both run fields with the company's
 * highest brobrad. main builds one instance and calls main_1 on it. main_1 reopens that instance's
 * connection and builds and shows a second instance, and closing that window closes both
 * connections. Components are placed by named XmFormLayout rules, and the Ok button assembles a
 * 20-slot argument array for the report program.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.Tradniko_Combo;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Od20p40 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Od20p40";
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
	 * Opened by the constructor and read by GetBroj. It stays null if the driver class cannot be
	 * loaded or getConnection fails, and GetBroj then prints the error and returns 0.
	 */
	public Connection con;
	/**
	 * Read only by main_1, which joins it with pdfDirectory to build sNameOfPdf.
	 */
	public String      naziv_liste = "Plaća za ";
	
	/**
	 * Set only in main_1, to the second instance it builds and shows; the window-closing listener
	 * reads that instance's con through this field.
	 */
	public JFrame      frame; 
	
	/**
	 * Session values are taken by position from args[0] to args[6], and the Ok button passes them
	 * on in the same slots 0 to 6.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	public String werrmsg = "";
	
	protected JLabel poruka=new JLabel(" ");
	
	public Tradniko_Combo Csifradod;
	public Tradniko_Combo Csifraddo;
	
	private JCheckBox b_oj;
	private JCheckBox b_go;
	
	private JFormattedTextField w_brobradod;
	private JFormattedTextField w_brobraddo;
	Tparmobr_Combo odCparmobr;
	Tparmobr_Combo doCparmobr;
	private JFormattedTextField w_sifradod;
	private JFormattedTextField w_sifraddo;
	
	public Od20p40(String[] args) {
		
		
		super.setTitle("Plaća za radnike IV");

		// args must hold at least seven entries, or an ArrayIndexOutOfBoundsException stops
		// construction here.
		p_poduzece = args[0];
		p_nivo 	 = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater  = args[6];

		// Get the system properties, including HELP directory
		try {
			// A failure to load the settings is only printed, and the lookups below still run;
			// each one passes "N/A" as the value to use when its key is absent.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();	
		}
		this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		this.dbDriver  = IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl     = IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser    = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		
		
		// Get the database connection
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by name registers it with DriverManager for drivers that
			// self-register. Any failure here or in getConnection is printed and leaves con unset,
			// but the form is still built.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The pattern has digits only and no grouping separator, so a run number such as 1234 is
		// shown as "1234" and read back the same way.
		DecimalFormat f_brobrad = new DecimalFormat("######");

		w_brobradod = new JFormattedTextField(f_brobrad);
		w_brobraddo = new JFormattedTextField(f_brobrad);
		// Both ends of the run range start at the company's highest run number, so by default
		// exactly one run is selected. GetBroj needs con, which is why the connection is opened
		// before this point.
		w_brobradod.setValue(new Integer(GetBroj(p_poduzece))); 
		w_brobraddo.setValue(new Integer(GetBroj(p_poduzece))); 

		w_sifradod = new JFormattedTextField(f_brobrad);
		w_sifraddo = new JFormattedTextField(f_brobrad);
		// The worker range defaults to codes 1 through 9999.
		w_sifradod.setValue(new Integer(1)); 
		w_sifraddo.setValue(new Integer(9999)); 

		Csifradod = new Tradniko_Combo(w_sifradod,15,p_poduzece);
		Csifraddo = new Tradniko_Combo(w_sifraddo,15,p_poduzece);
		
		
		odCparmobr = new Tparmobr_Combo(w_brobradod, 15, p_poduzece, p_godina);
		doCparmobr = new Tparmobr_Combo(w_brobraddo, 15, p_poduzece, p_godina);

		b_oj     = new JCheckBox();
		b_go     = new JCheckBox();
		
		JLabel w_brobradodLabel = new JLabel ("Od obrade");
		JLabel w_brobraddoLabel = new JLabel ("Do obrade");
		JLabel w_sifradodLabel = new JLabel ("Od radnika");
		JLabel w_sifraddoLabel = new JLabel ("Do radnika");
		JLabel bl_go = new JLabel ("Ispisivati stanje GO?");
		
		
		w_brobradodLabel.setLabelFor(w_brobradod);
		w_brobraddoLabel.setLabelFor(w_brobraddo);
		w_sifradodLabel.setLabelFor(w_sifradod);
		w_sifraddoLabel.setLabelFor(w_sifraddo);
		
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);
		
	
		w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
		w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
		w_sifradod.setToolTipText(Fun.Convert("/u0160ifra radnika"));
		w_sifraddo.setToolTipText(Fun.Convert("/u0160ifra radnika"));
		b_oj.setToolTipText("Radnike pokazati po OJ?");
		b_oj.setSelected(true);
		b_go.setToolTipText("Ispisivati stanje godišnjeg odmora?");
		// b_go starts cleared, so the Ok button sends "0" in par[7] unless the user ticks it.
		b_go.setSelected(false);
		
		w_brobradod.setColumns(6);
		w_brobraddo.setColumns(6);
		w_sifradod.setColumns(6);
		w_sifraddo.setColumns(6);
	
		JPanel textControlsPane = new JPanel();
		JButton wokL = new JButton("Ok");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomoć");
		
		wokL.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		
		JPanel por=new JPanel();
		por.setLayout(new GridLayout());
		por.setPreferredSize(new Dimension(590,20));
		
		// Each rule names a component by the same string it is added under below. A component is
		// placed against the form edges or against another named component. All four combos take
		// their left edge from odCparmobr, and the three below it also take its right edge, so
		// they share one column.
		String[] constraints = { "w_brobradodLabel.top=form.top+20"
				,"w_brobradodLabel.left=form.left+20"
				,
				"w_brobradod.top=w_brobradodLabel.top"
				,
				"w_brobradod.left=w_brobradodLabel.right+25"
				,
				"odCparmobr.vcenter=w_brobradod.vcenter"
				,
				"odCparmobr.left=w_brobradod.right+8"
				,
				"odCparmobr.right=form.right-20"
				,
				"w_brobraddoLabel.top=w_brobradodLabel.bottom+16"
				,
				"w_brobraddoLabel.left=form.left+20"
				,
				"w_brobraddo.top=w_brobraddoLabel.top"
				,
				"w_brobraddo.left=w_brobradod.left"
				,
				"doCparmobr.vcenter=w_brobraddo.vcenter"
				,
				"doCparmobr.left=odCparmobr.left"
				,
				"doCparmobr.right=odCparmobr.right"
				,
				"w_sifradodLabel.top=w_brobraddoLabel.bottom+16"
				,
				"w_sifradodLabel.left=form.left+20"
				,
				"w_sifradod.top=w_sifradodLabel.top"
				,
				"w_sifradod.left=w_brobradod.left"
				,
				"Csifradod.vcenter=w_sifradodLabel.vcenter"
				,
				"Csifradod.left=odCparmobr.left"
				,
				"Csifradod.right=odCparmobr.right"
				,
				"w_sifraddoLabel.top=w_sifradodLabel.bottom+16"
				,
				"w_sifraddoLabel.left=form.left+20"
				,
				"w_sifraddo.top=w_sifraddoLabel.top"
				,
				"w_sifraddo.left=w_sifradod.left"
				,
				"Csifraddo.vcenter=w_sifraddoLabel.vcenter"
				,
				"Csifraddo.left=odCparmobr.left"
				,
				"Csifraddo.right=odCparmobr.right"
				 
				,"bl_go.top=w_sifraddoLabel.bottom+16"
				,"bl_go.hcenter=form.hcenter"
				,"b_go.top=bl_go.top"
				,"b_go.left=bl_go.right+1"
				 
				,"por.bottom=wcancel.top-4"
				,"por.hcenter=form.hcenter"
				,
				// Buttons
				"wokL.bottom=form.bottom-8",
				"wokL.right=form.hcenter-40",
				"wcancel.bottom=wokL.bottom",
				"wcancel.top=wokL.top",
				"wcancel.left=wokL.right+4",
				"whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top",
				"whelp.left=wcancel.right+4"
		};
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);

		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("w_brobradodLabel", w_brobradodLabel);
		textControlsPane.add("w_brobradod", w_brobradod);
		textControlsPane.add("odCparmobr", odCparmobr);
		
		textControlsPane.add("w_brobraddoLabel", w_brobraddoLabel);
		textControlsPane.add("w_brobraddo", w_brobraddo);
		textControlsPane.add("doCparmobr", doCparmobr);
		
		textControlsPane.add("w_sifradodLabel", w_sifradodLabel);
		textControlsPane.add("w_sifradod", w_sifradod);
		textControlsPane.add("Csifradod", Csifradod);
		
		textControlsPane.add("w_sifraddoLabel", w_sifraddoLabel);
		textControlsPane.add("w_sifraddo", w_sifraddo);
		textControlsPane.add("Csifraddo", Csifraddo);
		
		textControlsPane.add("bl_go", bl_go);
		textControlsPane.add("b_go", b_go);
		textControlsPane.add("por",por);
		
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wokL", wokL);

		setContentPane(textControlsPane);
		wokL.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
                // All twenty slots start as empty strings, so slots 12 to 19 reach Od20p40_1 as ""
                // rather than null.
                String[] par={"","","","","","","","","","","","","","","","","","","",""};
                par[0]=p_poduzece;
                par[1]=p_nivo;
                par[2]=p_skladiste;
                par[3]=p_trgovina;
                par[4]=p_godina;
                par[5]=p_status;
                par[6] = "Od20p40_1"; 
				try {
					par[6] = p_operater;
					// The GO-balance checkbox is sent as the text "1" or "0".
					if (b_go.isSelected())   par[7] = "1"; else par[7] = "0";
					// Pick parametars here
					par[8] = w_brobradod.getText();
					// Slots 8 to 11 take the field text as displayed, for example "1" and "9999"
					// for the default worker range. Text the user typed but has not yet committed
					// is sent as it stands.
					par[9] = w_brobraddo.getText();
					par[10] = w_sifradod.getText();
					par[11] = w_sifraddo.getText();
					
					// The report program's main is called through a fresh instance on the event
					// thread. Any exception it throws is caught and printed here.
					Od20p40_1 myprg = new Od20p40_1();
					myprg.main(par);
					poruka.setForeground (Color.red);
					poruka.setText("");

			    } catch (Exception ep) { ep.printStackTrace();}

            }
        });

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
	    });
				
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help file is the PDF named after w_prghelp inside helpDirectory, i.e.
				// helpDirectory + "/Od20p40.pdf", passed to Fun.run as a one-element array.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Returns the highest brobrad in tparmobr for the given company code. It returns 0 when no row
	 * comes back or anything fails, including a null con or a code that is not a whole number. The
	 * code is trimmed before parsing, so " 12 " is bound as 12.
	 */
	private int GetBroj(String w_poduzece) {
		int res = 0;
		try {
			String sql = " select max(brobrad)    from  tparmobr  where poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				res = Fun.myGetInt(rs,1);
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());						
		}
	
		return res;
	}
	public void actionPerformed(ActionEvent e) {
	}
	
	/**
	 * Loads the configuration and connection again for this instance, then builds and shows a
	 * second Od20p40 frame. Closing that frame closes both the connection the new frame opened
	 * itself and this instance's connection.
	 */
	public void main_1 (String[] args) {
		p_poduzece = args[0];
		p_nivo 	 = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater  = args[6];

		// Get the system properties, including HELP directory
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();	
		}
		this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		this.dbDriver  = IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl     = IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser    = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		
		// pdfDirectory is used as given with no separator added, so the name ends in "Plaća za
		// .pdf" directly after the directory text.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// Get the database connection
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();

			// The connection the constructor opened is closed before being replaced, so this
			// instance holds one connection at a time.
			if (con != null) con.close();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// The new instance runs the full constructor with the same args, so it loads the settings
		// again and opens its own connection.
		frame = new Od20p40(args);
		// kad se zatvori samo prozor onda nemoj gasiti citavu app nego samo zatvori konekciju
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// The new frame's connection is closed first, then this instance's. An
					// exception from either close is printed, and if the first close throws, the
					// second is skipped.
					if (((Od20p40) frame).con != null) ((Od20p40) frame).con.close();
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		frame.setSize(500, 280);
		Fun.center(frame);
		frame.setVisible(true);
		
	}


	/**
	 * The constructor here does not call setVisible. The window the user works in is the one
	 * main_1 creates and shows.
	 */
	public static void main(String[] args) {
		Od20p40 m = new Od20p40(args);
		m.main_1 (args);
	}
}
