/*
 * A Swing dialog that collects three pairs of bounds and hands them to the caller. The bounds are
 * two whole-number codes, two shorter numbers and two dates. main (or main_1) reads the settings
 * through IniXml, opens a JDBC connection and shows a frame built by the constructor from seven
 * session arguments. "Artikli" opens Mp25p01_art for whichever code field last lost focus, which
 * the static p_artikal tracks. "Ok" hides the frame, sets pritisnut_ok, collects the field texts
 * through Vp42p01_13_ret and passes them to Vp42p01.pomrefresh.
 */
package hr.obradex.mpvp.vp42p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Vp42p01_13 extends MyJFrame implements ActionListener {

	public String w_prghelp = "Vp42p01_13";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	public String naziv_cjenika = "select artikala";
	/**
	 * Points at the instance itself after construction, and main_1 reassigns it to the frame it
	 * actually shows, so the Ok handler hides whichever frame this field currently names.
	 */
	public Vp42p01_13 frame;

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";			

	public String w_filter = ""					;

	protected JLabel poruka;
	public String werrmsg = " ";	
	public JFormattedTextField 
	      w_sifartod, 
	      w_sifartdo,
	      w_primkaod, 
	      w_primkado,
	      w_datumod, 
	      w_datumdo;	
	public final JButton 
	      wartikli;

	PreparedStatement stmt1;		
	public Tporez_Combo 
    	Csifporod, 
    	Csifpordo;
	public JCheckBox 
	      b_sifart;	
	public JCheckBox 
	      b_barcode;	
	public JCheckBox 
	      b_select;	
	
    /**
     * Set to 1 only by the Ok handler, and Vp42p01_13_ret fills its result only when this is 1; it
     * is never reset, so once Ok has been pressed, later calls keep returning the field texts.
     */
    public int pritisnut_ok = 0;
	/**
	 * Static, so it is shared by every instance; it stays null until one of the two code fields
	 * loses focus, and that null is what the Artikli handler passes on in that case.
	 */
	public static JComponent p_artikal;
	/**
	 * Expects at least seven arguments, in order: company, level, warehouse, shop, year, status
	 * and operator; fewer entries throw ArrayIndexOutOfBoundsException before any component is
	 * built.
	 */
	public  Vp42p01_13(String[] args) {
		
		super.setTitle("Selektiranje artikle za štampu cijena");
		frame=this;						

		p_poduzece = (String) args[0];
		p_nivo = (String) args[1];
		p_skladiste = (String) args[2];
		p_trgovina = (String) args[3];
		p_godina = (String) args[4];
		p_status = (String) args[5];
		p_operater = (String) args[6];			
		
		// A pattern with no grouping, so 999999999 shows as "999999999" with no separators; that
		// matters because Vp42p01_13_ret returns the displayed text, not the numeric value.
		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");	

		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartdo = new JFormattedTextField(f_sifart);
		w_primkaod = new JFormattedTextField(f_sifrogr);
		w_primkado = new JFormattedTextField(f_sifrogr);
		w_datumod = new JFormattedTextField(new SimpleDateFormat("dd/MM/yyyy"));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd/MM/yyyy"));
		b_sifart = new JCheckBox();
		b_barcode = new JCheckBox();		
		b_select = new JCheckBox();		
		
		// These defaults span the whole range the patterns allow, so pressing Ok untouched yields
		// "0" to "999999999" and "0" to "999999", with both dates set to today.
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999));		
		w_primkaod.setValue(new Integer(0));
		w_primkado.setValue(new Integer(999999));		
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());			

		JLabel w_sifartodLabel = new JLabel(Fun
				.Convert("Od artikla "));		
		JLabel w_sifartdoLabel = new JLabel(Fun
				.Convert(" do "));
		JLabel w_primkaodLabel = new JLabel(Fun
				.Convert("Od primke "));		
		JLabel w_primkadoLabel = new JLabel(Fun
				.Convert(" do "));
		JLabel w_datumodLabel = new JLabel(Fun
				.Convert("Od datuma"));		
		JLabel w_datumdoLabel = new JLabel(Fun
				.Convert(" do "));
		JLabel b_sifartLabel = new JLabel(Fun
				.Convert("Prenesti {ifre artikla "));		
		JLabel b_barcodeLabel = new JLabel(Fun
				.Convert("Prenesti barcodove "));
		JLabel b_selectLabel = new JLabel(Fun
				.Convert("Odabrat/Skinuti"));
		
		
		w_sifartodLabel.setLabelFor(w_sifartod);		
		w_sifartdoLabel.setLabelFor(w_sifartdo);
		w_primkaodLabel.setLabelFor(w_primkaod);		
		w_primkadoLabel.setLabelFor(w_primkado);
		w_datumodLabel.setLabelFor(w_datumod);		
		w_datumdoLabel.setLabelFor(w_datumdo);	
		b_sifartLabel.setLabelFor(b_sifart);
		b_barcodeLabel.setLabelFor(b_barcode);		
		b_selectLabel.setLabelFor(b_select);		

		w_sifartod.setToolTipText(Fun
				.Convert("[ifra artikla od koje se prikazuju podaci"));
		w_sifartdo.setToolTipText(Fun
				.Convert("[ifra artikla do koje se prikazuju podaci"));
		w_primkaod.setToolTipText(Fun
				.Convert("Od koje primke se prenose podaci")); 
		w_primkado.setToolTipText(Fun
				.Convert("Od koje primke se prenose podaci"));
		w_datumod.setToolTipText(Fun
				.Convert("Datum cijene od koje se lista ")); 
		w_datumdo.setToolTipText(Fun
				.Convert("Datum cijene do koje se lista "));
		b_sifart.setToolTipText(Fun
				.Convert("Da li da {alje {ifre artikla na kasu")); 
		b_barcode.setToolTipText(Fun
				.Convert("Da li da {alje barcodove na kasu"));
		b_select.setToolTipText(Fun
				.Convert("Da li da doda ili skine cijene za prenos"));
		
		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);
		w_primkaod.setColumns(4);
		w_primkado.setColumns(4);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		// All three check boxes start selected, but none of them is added to a panel here, so they
		// keep that state unless other code changes it.
		b_sifart.setSelected(true);
		b_barcode.setSelected(true);	
		b_select.setSelected(true);	

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// remember which article field was last edited, for the article picker
		w_sifartod.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifartod;
				}
		});
		w_sifartdo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifartdo;
				}
		});	
		
		// Grid of three rows by four columns (label, from-field, label, to-field); the message
		// label sits at row 8, and because GridBagLayout gives empty rows no height, it appears
		// right under the date row.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(0, 5, 0, 0);
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartodLabel, c);
		textControlsPane.add(w_sifartodLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartod, c);
		textControlsPane.add(w_sifartod);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdoLabel, c);
		textControlsPane.add(w_sifartdoLabel);

		c.gridx = 3;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdo, c);
		textControlsPane.add(w_sifartdo);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_primkaodLabel, c);
		textControlsPane.add(w_primkaodLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_primkaod, c);
		textControlsPane.add(w_primkaod);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_primkadoLabel, c);
		textControlsPane.add(w_primkadoLabel);

		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_primkado, c);
		textControlsPane.add(w_primkado);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);
		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		
		// REMAINDER lets the message label span all four columns, so CENTER aligns it across the
		// full panel width.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 8;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5,
				5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		
		JPanel p = new JPanel();
		JButton wok = new JButton("Ok"); 	
		wartikli = new JButton("Artikli"); 		
		JButton wcancel = new JButton(Fun
				.Convert("Clear"));	 	
		JButton whelp = new JButton(Fun
				.Convert("Pomo}"));	

		whelp.setMnemonic(KeyEvent.VK_H);		

		wartikli.setMnemonic(KeyEvent.VK_A);	
		wok.setMnemonic(KeyEvent.VK_O);			

		// Forwards the session context to the article picker together with the last-focused code
		// field, presumably so a chosen code can be written back into that field.
		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {			
			// The array gets nine slots: indexes 0–5 hold the session values, 6 the operator, and
			// 7 and 8 the fixed "0". The early "Mp30p01_1" in slot 6 is overwritten before use.
			String p_parametri[] = new String[9];
			p_parametri[0] = "";
			p_parametri[1] = "";
			p_parametri[2] = "";
			p_parametri[3] = "";
			p_parametri[4] = "";
			p_parametri[5] = "";
			p_parametri[6] = "Mp30p01_1";
			p_parametri[0] = p_poduzece;
			p_parametri[1] = p_nivo;
			p_parametri[2] = p_skladiste;
			p_parametri[3] = p_trgovina;	
			p_parametri[4] = p_godina;
			p_parametri[5] = p_status;
			try {						
				p_parametri[6] = p_operater;
				p_parametri[7] = "0";						
				p_parametri[8] = "0";	
				// The picker is both constructed and started through its static main with the same
				// arguments; any exception from either call is only printed, and the dialog stays
				// open.
				new Mp25p01_art(p_parametri
				                ,p_artikal);									
				Mp25p01_art.main(p_parametri
				                ,p_artikal);
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert(" "));					
								
			} catch (Exception ep) {
				ep.printStackTrace();
			}
		}
	}); 		

		// The frame is hidden first and the flag set before Vp42p01_13_ret runs, because that
		// method returns empty strings unless pritisnut_ok is 1.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {		
				frame.setVisible(false);
				pritisnut_ok = 1;					
				String res[] = new String[10]; 
				res[0] = ""; 
				res[1] = ""; 
				res[2] = ""; 
				res[3] = ""; 
				res[4] = ""; 
				res[5] = ""; 					
				res[6] = ""; 
				res[7] = ""; 
				res[8] = ""; 
				res[9] = ""; 
				// The result carries the six field texts in slots 0–5 and empty strings in 6–9,
				// e.g. {"0","999999999","0","999999","<today>","<today>","","","",""} for
				// untouched fields.
				res = Vp42p01_13_ret();	
				Vp42p01.pomrefresh(res);																				
				} catch (Exception ep) {
				ep.printStackTrace();
			}
		}
	}); 			
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				return;		
		}
	}); 		
		whelp
		.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Builds a single-element argument array holding a path such as
				// "/help/Vp42p01_13.pdf" when helpDirectory is "/help"; if the setting was never
				// loaded, the path starts with "/" from the empty default.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
		    	Fun.run(ppp);
				} catch (Exception e) {
				e.printStackTrace();
				}
				}
				});											
		// Only the Ok, Artikli and help buttons are placed; the Clear button is created and wired
		// but not added to this panel.
		p.add(wok);
		p.add(wartikli);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);		
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);	
		contentPane.add(leftPane);
		contentPane.add(p);		
		setContentPane(contentPane);		
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
	}

	/**
	 * Returns ten strings, all empty unless Ok has been pressed, in which case slots 0–5 get the
	 * raw text of the six fields in screen order and the message label is blanked.
	 */
	String[] Vp42p01_13_ret() {
		String param[] = new String[10];
		param[0] = "";
		param[1] = "";
		param[2] = "";
		param[3] = "";
		param[4] = "";
		param[5] = "";
		param[6] = "";
		param[7] = "";
		param[8] = "";
		param[9] = "";	
		if (pritisnut_ok == 1) {
			// getText returns the shown text, so an edit that the formatter has not committed yet
			// still comes through as typed.
			param[0] =  w_sifartod.getText(); 
			param[1] =  w_sifartdo.getText();
			param[2] =  w_primkaod.getText(); 
			param[3] =  w_primkado.getText();
			param[4] =  w_datumod.getText(); 
			param[5] =  w_datumdo.getText();	
						
			poruka.setText(new String("     "));
		}
		return param;
	}
	/**
	 * Stores the same seven session values on this instance, loads the settings, connects, and
	 * then builds and shows a new frame; the connection belongs to this instance, not to the frame
	 * shown.
	 */
	public void main_1(String[] args) {
		p_poduzece = (String) args[0];
		p_nivo = (String) args[1];
		p_skladiste = (String) args[2];
		p_trgovina = (String) args[3];
		p_godina = (String) args[4];
		p_status = (String) args[5];
		p_operater = (String) args[6];			
			try {
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			// Each lookup falls back to "N/A" when the key is absent, so a missing directory or
			// database setting yields that literal rather than null.
			helpDirectory = (String) IniXml.opcije.get("helpDirectory",
					"N/A");
			databaseDirectory = (String) IniXml.opcije.get("databaseDirectory",
					"N/A");
			pdfDirectory = (String) IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = (String) IniXml.opcije.get("acrobatpath", "N/A");

			dbDriver = (String) IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = (String) IniXml.opcije.get("dbUrl", "N/A");
			dbUser = (String) IniXml.opcije.get("dbUser", "N/A");
			dbPassword = (String) IniXml.opcije.get("dbPassword", "N/A");

			// The parts are joined directly, so pdfDirectory must end with a separator; e.g.
			// "/pdf/" gives "/pdf/select artikala.pdf".
			sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

			try {	
				String databaseDriverName = dbDriver;
				// Loading and instantiating the driver class registers it with DriverManager
				// before getConnection runs.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());	
			}

		// The new frame receives only helpDirectory; its own database settings and connection stay
		// at their empty defaults.
		frame = new Vp42p01_13(args);
		frame.helpDirectory = helpDirectory;

		frame
		.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Closes the connection opened by this instance; if connecting failed, con is
					// null, and the resulting exception is caught and printed.
					con.close(); 	
				} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				}
			}
		}); 			
		frame.setSize(400, 250);
		Fun.center(frame);
		frame.setVisible(true);
	}
	/**
	 * Constructs one instance just to run main_1, which builds and shows a second, separate frame,
	 * so args must meet the constructor's seven-argument requirement twice.
	 */
	public static void main(String[] args) {
		Vp42p01_13 m = new Vp42p01_13(args);
		m.main_1(args);		
	}
	
}
