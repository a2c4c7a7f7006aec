/*
 * Shows a form for a range of invoice numbers and a range of processing numbers, then passes them
 * with the launch arguments to a ProgressBean that does the sending and reports back through
 * property-change events. The constructor loads settings through IniXml, opens a JDBC connection,
 * reads per-company flags from table tchk, and builds the form. The Pošalji button packs a 28-slot
 * string array and calls progressBean.start. propertyChange turns the bean's "records", "value",
 * "inserted", "list" and "greska" events into progress-bar and message updates. main wraps the
 * bean with Spin.off so its work runs off the event thread while its listener events are delivered
 * back on it.
 */
package hr.obradex.mpvp.vp03p06;

import com.lowagie.text.BadElementException;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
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
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * The frame is its own listener on the bean, and the working flag set by those events decides
 * whether Izlaz cancels a run or closes the window.
 */
public class Vp03p06_1 extends MyJFrame implements PropertyChangeListener {
	/**
	 * Used to build the help path helpDirectory + "/Vp03p06_1.pdf".
	 */
	String w_prghelp = "Vp03p06_1";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String sNameOfPdf1 = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	String debugMailFrom = "";
	public String fontpath = "";

	Connection con;

	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	String infilename = null;

	JLabel poruka;
	/**
	 * Alias of this, so the anonymous listeners can pass the frame as dialog owner.
	 */
	Vp03p06_1 tf;
	final static Logger logger = Logger.getLogger("hr.obradex.mpvp.Vp03p06_1");
	private JProgressBar progressBar;
	public ProgressBean progressBean;
	/**
	 * True from the "records" event until the "inserted" event.
	 */
	boolean working = false;
	/**
	 * A field rather than a local so propertyChange can re-enable it after a run.
	 */
	final JButton wobrada  = new JButton(Fun.Convert("Pošalji"));
	
	public int w_R_zelena = 82;
	public int w_G_zelena = 255;
	public int w_B_zelena = 143;
	public int w_R_crvena = 248;
	public int w_G_crvena = 69;
	public int w_B_crvena = 21;
	/**
	 * Filled by read_chk from up to five tchk rows; any flag without a row stays 0. They travel to
	 * the bean as par[15] to par[19].
	 */
	int tip_racuna_1 = 0;
	int tip_racuna_2 = 0;
	int tip_racuna_3 = 0;
	int tip_racuna_4 = 0;
	int tip_racuna_5 = 0;
	/**
	 * Filled by read_chk2 from the first tchk row stored for program Vp03p01.
	 */
	int skraceni_prikaz = 0;
	
	public JFormattedTextField w_bropriod;
	public JFormattedTextField w_broprido;

	public JFormattedTextField w_broobrod;
	public JFormattedTextField w_broobrdo;
	
	/**
	 * args must hold at least seven elements (indexes 0 to 6), or an
	 * ArrayIndexOutOfBoundsException is thrown before the frame exists.
	 */
	public Vp03p06_1(ProgressBean progress, String[] args) {
		super.setTitle("Slanje računa od do na mail");
		tf = this;
		progressBean = progress;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		progressBean.addPropertyChangeListener(this);
		
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Sk10p02", "IniXml()", ep);
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		debugMailFrom = IniXml.opcije.get("debugMailFrom", "");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "nema");
		// A failed driver load or connection is only printed, leaving con null; read_chk and
		// read_chk2 then fail inside their own catch blocks and every flag keeps 0.
		try { // Load database driver class
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// Connect to database
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Must run after the connection attempt, because both reads use con.
		this.read_chk();
		this.read_chk2();
		//############# WINDOS 
		addWindowListener(new WindowAdapter() {
			// Closing the window only asks the bean to cancel the current run.
			public void windowClosing(WindowEvent e) {
				progressBean.cancel();
				}
		});
		
		
		//############ OD - DO broject .
		DecimalFormat f_bropri = new DecimalFormat("#####0");
		w_bropriod = new JFormattedTextField(f_bropri);
		// The defaults 1 to 999999 cover every invoice number of up to six digits.
		w_bropriod.setValue(new Integer(1));
		JLabel l_bropriod = new JLabel(Fun.Convert(" Od računa   "));
		w_bropriod.setToolTipText(Fun.Convert("Račun od koje se listaju podaci"));
		w_bropriod.setColumns(5);

		w_broprido = new JFormattedTextField(f_bropri);
		w_broprido.setValue(new Integer(999999));
		JLabel l_broprido = new JLabel(Fun.Convert(" do računa   "));
		w_broprido.setToolTipText(Fun.Convert("Račun do kojeg se listaju podaci"));
		w_broprido.setColumns(5);
		
		DecimalFormat f_broobr = new DecimalFormat("#####0");
		w_broobrod = new JFormattedTextField(f_broobr);
		// The processing range defaults to 0 to 0.
		w_broobrod.setValue(new Integer(0));
		JLabel l_broobrod = new JLabel(Fun.Convert(" Od obrade "));
		w_broobrod.setToolTipText(Fun.Convert("Broj obrade od kojeg štampamo"));
		w_broobrod.setColumns(5);

		w_broobrdo = new JFormattedTextField(f_broobr);
		w_broobrdo.setValue(new Integer(0));
		JLabel l_broobrdo = new JLabel(Fun.Convert(" do "));
		w_broobrdo.setToolTipText(Fun.Convert("Broj obrade do kojeg štampamo"));
		w_broobrdo.setColumns(5);

		

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		final JPanel textControlsPane = new JPanel();
		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		// initialize buttons
		final JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		final JButton whelp = new JButton(Fun.Convert("Pomoć"));
		// *************
		// H E L P
		// *************
		whelp.setMnemonic(KeyEvent.VK_P);

		//**********
		// C L O S E
		//**********
		wcancel.setMnemonic(KeyEvent.VK_I);

		//**********
		// F I N I S H
		//**********
		wobrada.setMnemonic(KeyEvent.VK_O);
		
		
	wobrada.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				// Every slot starts as "", so the slots never assigned (13, 14 and 20 to 27) reach
				// the bean as empty strings.
				String[] par = {"", "", "", "", "", "", "", "", "", "", "",
						 "", "", "", "", "", "", "", "", "",
						 "", "", "", "", "", "", "", ""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = p_operater;
				try {
					// The assignments below replace par[7] and par[8]. The final layout is: 6
					// operator, 7 warehouse, 8 first invoice, 9 the constant "5", 10 last invoice,
					// 11 and 12 the processing range.
					par[7] = w_bropriod.getText();		
					par[8] = w_broprido.getText();		
					par[6] = p_operater;
					par[7] = p_skladiste;
					par[8] = w_bropriod.getText();		
					par[9] = "5";
					par[10] = w_broprido.getText();	
					par[11] = w_broobrod.getText();		
					par[12] = w_broobrdo.getText();		

					
					par[15] = String.valueOf(tip_racuna_1);
					par[16] = String.valueOf(tip_racuna_2);
					par[17] = String.valueOf(tip_racuna_3);
					par[18] = String.valueOf(tip_racuna_4);
					par[19] = String.valueOf(tip_racuna_5);
					
					// The button stays disabled until the "inserted" event, so a second run cannot
					// start over a running one.
					wobrada.setEnabled(false);
					progressBar.setValue(0);
					// When the bean is the Spin proxy built in main, this call works off the event
					// thread while the UI keeps repainting.
					progressBean.start(par);				
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf,
							ex.getMessage());
				}
			}
		});

		//**********
		// C A N C E L
		//**********
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				// Before the bean sends "records", working is still false, so Izlaz closes the
				// frame instead of cancelling.
				if (working) {
					progressBean.cancel();
					wobrada.setEnabled(true);
				} else {
					setVisible(false);
					dispose();
				}
			}
		});

		
		//**********
		// H E L P 
		//**********
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent event) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// ##############################
		// ##############################
		// P O R U K A
		// ##############################
		// ##############################
		final JPanel por = new JPanel();
		
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

	
		// aranžiranje
		String[] constraints = {
				"l_bropriod.top=form.top+50",
				"l_bropriod.left=form.left+180",
				"w_bropriod.top=l_bropriod.top",
				"w_bropriod.left=l_bropriod.right+20",
		
				"l_broprido.top=l_bropriod.top",
				"l_broprido.left=w_bropriod.right+20",
				"w_broprido.top=l_broprido.top",
				"w_broprido.left=l_broprido.right+20",
				
				"l_broobrod.top=l_bropriod.bottom+20",
				"l_broobrod.left=l_bropriod.left",
				"w_broobrod.top=l_broobrod.top",
				"w_broobrod.left=w_bropriod.left",
				
				"l_broobrdo.top=l_broobrod.top",
				"l_broobrdo.left=l_broprido.left",
				"w_broobrdo.top=l_broobrdo.top",
				"w_broobrdo.left=w_broprido.left",
	 			
				"progressBar.left=form.left+20",
				"progressBar.right=form.right-20",
				"progressBar.bottom=por.top-10",
				
				"por.bottom=wcancel.top-10", "por.hcenter=form.hcenter",
				"wcancel.bottom=form.bottom-8", "wcancel.hcenter=form.hcenter",

				"wobrada.bottom=wcancel.bottom", "wobrada.top=wcancel.top",
				"wobrada.right=wcancel.left-8",
				
				"whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top",
				"whelp.left=wcancel.right+8",
		};

		final XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		
		textControlsPane.setPreferredSize(new Dimension(590, 300));
		textControlsPane.add("l_bropriod", l_bropriod);
		textControlsPane.add("w_bropriod", w_bropriod);
		textControlsPane.add("l_broprido", l_broprido);
		textControlsPane.add("w_broprido", w_broprido);
	
		textControlsPane.add("l_broobrod", l_broobrod);
		textControlsPane.add("w_broobrod", w_broobrod);
		textControlsPane.add("l_broobrdo", l_broobrdo);
		textControlsPane.add("w_broobrdo", w_broobrdo);
		
		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);

		setContentPane(textControlsPane);
		// The frame is sized to 800x300, wider than the panel's preferred 590.
		setSize(800, 300);
		

		Fun.center(this);
	} // kraj konstruktora

	@Override
	public void propertyChange(final PropertyChangeEvent evt) {
		// Events must arrive on the event thread, which the ListenerSpinOver evaluator set in main
		// provides.
		Assert.isEDT();
		String evname = evt.getPropertyName();
		// "records" carries the total, so the bar's maximum is set before any "value" progress
		// arrives. Long values are narrowed to int.
		if ("records".equals(evname)) {
			long rec = (Long) evt.getNewValue(); 
			progressBar.setMaximum((int) rec);
			working = true;
		}
		
		if ("value".equals(evname)) {
			long status = (Long) evt.getNewValue(); 
			progressBar.setValue((int) status);
		}
		// "inserted" ends a run: it sets the bar to the final count, shows the count as text,
		// clears working and re-enables the button.
		if ("inserted".equals(evname)) {
			long ins = (Long) evt.getNewValue(); 
			progressBar.setValue((int) ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int) ins)));
			working = false;
			SwingUtilities.invokeLater(new Runnable() {
				
				@Override
				public void run() {
					wobrada.setEnabled(true);
				}
			});
		}
		
		// "list" shows an informational line in green, and "greska" below shows an error text in
		// red.
		if ("list".equals(evname)) {
			String line = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.green.darker());
			poruka.setText(line);
		}
		if ("greska".equals(evname)) {
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
		}
    }
	
	/**
	 * Picks the Croatian plural form from the last digit, with 11 to 14 handled apart. For
	 * example: 1 gives "Poslan 1 mail"; 3 and 22 give "mail-a"; 12 and 0 give "mail-ova"; 21 gives
	 * "Poslan 21 mail". 111 has last digit 1 and is not 11, so it also gives "Poslan 111 mail".
	 */
	public String Padez(int sta) {
		String res = "";
		int mod  = 0;
		mod = sta%10;
		if ((mod == 2 || mod == 3 || mod == 4) && (sta <12 || sta > 14)) {
			res = "Poslano "+ sta + " mail-a";
		} else {
			if (mod == 1 && sta !=11) {
				res = "Poslan "+ sta + " mail";
			} else {
				res = "Poslano "+ sta + " mail-ova";
			}
		}
		return res;
	}
	
	/**
	 * Opens a load dialog at c:\ filtered to "*" + par + ".*". It returns the chosen directory and
	 * file name joined together, or "" if building the dialog throws.
	 */
	private String select_File(String par) {
		String result = "";
		try {
			final FileDialog saveFile = new FileDialog(tf,
					Fun.Convert("Izaberi dokument"),
					FileDialog.LOAD);
			saveFile.setDirectory("c:\\");
			saveFile.setFile("*" + par.trim() + ".*");
			saveFile.setVisible(true);
			result = saveFile.getDirectory() + saveFile.getFile();
			return result;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return result;

	}	
	/**
	 * Builds a borderless one-column iText Table at 100% width, with padding 1 and no spacing.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		final Table datatable = new Table(1);
		float headerwidths[] = { 100 }; // percentage
		datatable.setPadding(1);
		datatable.setSpacing(0);

		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}


	/**
	 * Reads the settings stored under program Vp03p01_6 for this company, ordered by the first
	 * three columns. Column 5 of the first five rows is parsed in order into tip_racuna_1 to
	 * tip_racuna_5. A non-numeric value stops the reading, and flags already set keep their
	 * values. The method always returns true.
	 */
	private boolean read_chk() {
		try {
			String sql = "select * from tchk where  poduzece     = ?" + " and program  = 'Vp03p01_6' "
					+ " order by 1,2,3 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) 	tip_racuna_1 	= Integer.parseInt(rs.getString(5)); 
			if (rs.next()) 	tip_racuna_2 	= Integer.parseInt(rs.getString(5)); 
			if (rs.next()) 	tip_racuna_3 	= Integer.parseInt(rs.getString(5)); 
			if (rs.next()) 	tip_racuna_4 	= Integer.parseInt(rs.getString(5)); 
			if (rs.next()) 	tip_racuna_5 	= Integer.parseInt(rs.getString(5)); 

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	} // read_chk
	
	/**
	 * Like read_chk, but for program Vp03p01, and it takes only the first row's column 5.
	 */
	private boolean read_chk2() {
		try {
			String sql = "select * from tchk where  poduzece     = ?" + " and program  = 'Vp03p01' "
					+ " order by 1,2,3 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) 	skraceni_prikaz 	= Integer.parseInt(rs.getString(5)); 
	
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	} // read_chk2 

	// MAIN
	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(final String[] args) {

		// Must be set before Spin.off, so that events the bean fires from its worker thread reach
		// listeners on the event thread.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		Vp03p06_1 ppf = null;
		try {
			// The bean gets the same launch arguments as the frame.
			ProgressBean progressBean = new Vp03p06_1B(args);
			ppf = new Vp03p06_1((ProgressBean) Spin.off(progressBean),
					args);
			ppf.setVisible(true);

		} catch (Exception ex) {
			logger.throwing("Mp48p05", "main", ex);
			// If the constructor threw, ppf is still null and the dialog opens without an owner.
			Fun.ErrDialog(ppf, ex.getMessage());
		}
	}

}
