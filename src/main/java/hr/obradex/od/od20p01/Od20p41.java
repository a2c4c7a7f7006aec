/*
 * Shows a Swing form for choosing one processing run and a sort order, then passes both with the
 * session arguments to Od20p41_1. The constructor copies the seven session arguments, loads
 * settings through IniXml, opens a JDBC connection in con, and uses GetBroj to prefill the run
 * field with the company's highest brobrad. The window is sized, centred and made visible inside
 * the constructor, before its button listeners are attached. Clear runs the GetBroj query again
 * and restores the first sort choice.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Od20p41 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Od20p41";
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
	 * Opened by the constructor and used by GetBroj at start-up and on every Clear; it stays null
	 * if the driver or the connection fails.
	 */
	public Connection con;
	public String      naziv_liste = "Sati za preraspodjelu nakon obrade";
	
	public JFrame      frame; 
	
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	public String werrmsg = "";
	
	/**
	 * Status label shown in the por strip above the buttons; the Ok handler turns it red and
	 * clears it after the report call returns.
	 */
	protected JLabel poruka;

	/**
	 * Sort choice whose selected index, 0, 1 or 2, is sent to Od20p41_1 as text.
	 */
	JComboBox<String>  sortCombo;

	Tparmobr_Combo Cparmobr;
	
	private JFormattedTextField w_brobrad;
	
	public Od20p41(String[] args) {
		
		
		super.setTitle("Sati za preraspodjelu nakon obrade");

		// args must hold at least seven entries, or construction fails here with an
		// ArrayIndexOutOfBoundsException.
		p_poduzece = args[0];
		p_nivo 	 = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater  = args[6];

		// Get the system properties, including HELP directory
		try {
			// A load failure is only printed; each lookup below passes "N/A" as the value to use
			// when its key is absent.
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
			// Any failure loading the driver or connecting is printed and leaves con null, and the
			// form is still built.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		DecimalFormat f_brobrad = new DecimalFormat("######");

		w_brobrad = new JFormattedTextField(f_brobrad);
		Cparmobr = new Tparmobr_Combo(w_brobrad, 15, p_poduzece, p_godina);
		// The field starts at the company's highest run number, so the latest run is the default;
		// this query relies on con, opened above.
		w_brobrad.setValue(new Integer(GetBroj(p_poduzece)));
		w_brobrad.setColumns(6);
		
		sortCombo   = new JComboBox<>();
		// The item order fixes the indices sent in par[8]: 0 for worker code, 1 for surname and
		// name, 2 for number of hours.
		sortCombo.addItem("Šifri radnika");
		sortCombo.addItem("Prezimenu i imenu");
		sortCombo.addItem("Broju sati");
		sortCombo.setSelectedIndex(0);

		JLabel l_brobrad  = new JLabel ("Za obradu");
		JLabel l_sort     = new JLabel ("Poredaj po");
		
		l_brobrad.setLabelFor(w_brobrad);
		l_sort.setLabelFor(sortCombo);
		
		sortCombo.setToolTipText("Sortiranje radnika");
		w_brobrad.setToolTipText(Fun.Convert("Podaci nakon zadane obrade"));
		
		poruka=new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground (Color.green.darker());
		poruka.setBorder (BorderFactory.createEmptyBorder(0,0,0,0));
		
		JPanel por=new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490,20));
		
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomoć");
		
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
	
		JPanel textControlsPane = new JPanel();
		
		// Rules refer to components by the names they are added under below. The sort combo is
		// aligned with the run field's left edge and ends 150 pixels past its right edge, and Ok
		// and Help sit on either side of the centred Clear button.
		String[] constraints = { "l_brobrad.top=form.top+20"
				,"l_brobrad.left=form.left+20"
				,
				"w_brobrad.vcenter=l_brobrad.vcenter"
				,
				"w_brobrad.left=l_brobrad.right+16"
				,
				"Cparmobr.vcenter=l_brobrad.vcenter"
				,
				"Cparmobr.left=w_brobrad.right+8"
				,
				"Cparmobr.right=form.right-20"
				,
				"l_sort.top=Cparmobr.bottom+16"
				,
				"l_sort.left=l_brobrad.left"
				,
				"sortCombo.vcenter=l_sort.vcenter"
				,
				"sortCombo.left=w_brobrad.left"
				,
				"sortCombo.right=w_brobrad.right+150"
				 
				,"por.bottom=wcancel.top-4"
				,"por.hcenter=form.hcenter"
				,
				// Buttons
				"wcancel.bottom=form.bottom-8",
				"wcancel.hcenter=form.hcenter",
				"wok.bottom=wcancel.bottom",
				"wok.top=wcancel.top",
				"wok.right=wcancel.left-4",
				"whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top",
				"whelp.left=wcancel.right+4"
		};
		XmFormLayout mfm = new XmFormLayout(constraints);
		
		textControlsPane.setLayout(mfm);

		textControlsPane.add("l_brobrad", l_brobrad);
		textControlsPane.add("w_brobrad", w_brobrad);
		textControlsPane.add("Cparmobr", Cparmobr);		
		textControlsPane.add("l_sort", l_sort);
		textControlsPane.add("sortCombo", sortCombo);
		textControlsPane.add("por",por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wok", wok);
		textControlsPane.add("whelp", whelp);

		setContentPane(textControlsPane);
		// The frame is shown here, before the listeners below are attached.
		this.setSize(500,200);
		Fun.center(this);
		this.setVisible(true);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
                // Unused slots stay "", so Od20p41_1 receives 20 strings with slots 9 to 19 empty.
                String[] par={"","","","","","","","","","","","","","","","","","","",""};
                par[0]=p_poduzece;
                par[1]=p_nivo;
                par[2]=p_skladiste;
                par[3]=p_trgovina;
                par[4]=p_godina;
                par[5]=p_status;
                par[6] = "Od20p41_1"; 
				try {
					par[6] = p_operater;
					par[7] = w_brobrad.getText();
					// For example, choosing "Broju sati" sends "2".
					par[8] = sortCombo.getSelectedIndex() + "";
					
					Od20p41_1 myprg = new Od20p41_1();
					myprg.main(par);
					poruka.setForeground (Color.red);
					poruka.setText("");

			    } catch (Exception ep) { ep.printStackTrace();}

            }
        });

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clear queries the database again, so a run added since the form opened becomes
				// the new default.
				w_brobrad.setValue(new Integer(GetBroj(p_poduzece)));
				sortCombo.setSelectedIndex(0);
			}
	    });
		
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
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
	 * Returns the company's highest brobrad from tparmobr, or 0 when no row comes back or any step
	 * throws, such as a null con or a non-numeric code. The code is trimmed before being bound as
	 * a long.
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
	 * The constructor has already made the frame visible, and this call repeats that.
	 */
	public static void main(String[] args) {
		Od20p41 m = new Od20p41(args);
		m.setVisible(true);
	}
}
