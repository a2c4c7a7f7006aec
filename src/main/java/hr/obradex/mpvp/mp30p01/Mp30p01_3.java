/*
 * Shows a Swing form for editing one retail inventory line in tinv_mp, including swapping its
 * article code for another. The constructor reads the launch arguments and the IniXml settings,
 * opens a JDBC connection and loads the tchk flags, in that order. It then loads the row keyed by
 * company, store, year, date, page, line and the original article code, and builds the layout. An
 * entered code is resolved by ctrl_art through barcode, optional character code, tartikli and
 * tcijene, which fills in the name, tax code and price. Leaving quantity recomputes the value and
 * presses Ok, whose upd_inv checks that exactly one row has the original key and then rewrites it.
 */
package hr.obradex.mpvp.mp30p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Mp30p01_3 extends MyJFrame implements ActionListener {
	
	/**
	 * Base name of the help document; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Mp30p01_3";
//	help	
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
	 * Shared by every lookup and the update; if the driver or connection fails it stays null, so
	 * each later query throws inside its own catch and returns false.
	 */
	public Connection con;
	public String naziv_cjenika = "Rekapitulacija primki";
	/**
	 * Static, so main_1 can overwrite it from the settings before building the visible frame;
	 * upd_inv still splits the date text by fixed positions, which assumes two-digit day and month
	 * separated by single characters.
	 */
	public static String dateFormat = "dd/MM/yyyy";
	public JFrame frame;
	/**
	 * Filled from args[0] to args[6]; company, store and year are parsed as integers in every
	 * query key.
	 */
	public String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0", p_status = "0", p_operater = "";
	/**
	 * Article code the row had when the form opened; upd_inv always locates the row with this
	 * value, even after w_sifart has been changed.
	 */
	public String p_sifart = "";
	public String w_filter = "";
	protected JLabel poruka;
	public String werrmsg = " ";
	public JFormattedTextField w_datinv, w_strana, w_redbr, w_sifart, w_nazart, w_cijena, w_kolinv, w_vriinv;
// parametri	
	public int w_dali_cijena = 0, w_dali_strana = 0, w_dali_redbr = 0, w_dali_automatski = 0, w_dali_sumirati = 0, w_dali_char = 0; 
	/**
	 * Tax code taken from tartikli by read_art_1 and written by upd_inv; pomrefresh resets it to
	 * 0, but Ok runs ctrl_art right before upd_inv, so the saved value is the freshly looked-up
	 * one.
	 */
	public int w_sifpor = 0;
	/**
	 * Values upd_inv writes; first set from the loaded row, then by the quantity focus-lost
	 * listener.
	 */
	public double d_cijena = 0, d_kolinv = 0, d_vriinv = 0;
	/**
	 * Static handle to the article code field given to the Mp25p01_art picker.
	 */
	public static JComponent p_artikal;
	public final JButton wartikli;
	final JButton wok;
	/**
	 * Expects at least eleven arguments: args[7] is the inventory date as day/month/year text,
	 * args[8] page, args[9] line and args[10] the original article code.
	 */
	public Mp30p01_3(String[] args) throws ParseException {
		super.setTitle("Mijenjanje inventure s promjenom šifre artikla");
//		uzmi argumente
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args [5];
		p_operater = args [6];
		p_sifart = args[10].trim();
//		uzmi paramete i spoji se na bazu
		try {IniXml.IniXml();} catch (Exception ep){ep.printStackTrace();}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
		try{
	         String databaseDriverName = dbDriver;;
	         // Loads the driver class by name before DriverManager can hand out a connection for
	         // dbUrl.
	         Class.forName(databaseDriverName).newInstance();
	         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	      }
	     catch(Exception sqle){
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	     }		
//		set formate
		DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");
		DecimalFormat f_bropri = new DecimalFormat("#####0");
		DecimalFormat f_sifart = new DecimalFormat("#######0");
		// Fifty '*' mask characters accept any character, so the name field holds up to fifty
		// characters.
		MaskFormatter f_naziv = new MaskFormatter("**************************************************");
		w_datinv = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_strana = new JFormattedTextField(f_bropri);
		w_redbr = new JFormattedTextField(f_bropri);
		w_sifart = new JFormattedTextField(f_sifart);
		w_nazart = new JFormattedTextField(f_naziv);
		w_cijena = new JFormattedTextField(f_iznos);
		w_kolinv = new JFormattedTextField(f_iznos);
		w_vriinv = new JFormattedTextField(f_iznos);
		// Defaults shown when no inventory row matches the arguments.
		w_datinv.setValue(new Date());
		w_strana.setValue(new Integer(0));
		w_redbr.setValue(new Integer(0));
		w_sifart.setValue(new Integer(0));
		w_nazart.setValue(new String(" "));
		w_cijena.setValue(new Double(0));
		w_kolinv.setValue(new Double(0));
		w_vriinv.setValue(new Double(0));
//		read paramaters		
		read_chk(con);
//		set labels
		JLabel w_datinvLabel = new JLabel(Fun.Convert("Datum inventure"));
		JLabel w_stranaLabel = new JLabel(Fun.Convert("Strana "));
		JLabel w_redbrLabel = new JLabel(Fun.Convert("Redni broj"));
		JLabel w_sifartLabel = new JLabel(Fun.Convert("[ifra artikla "));
		JLabel w_nazartLabel = new JLabel(Fun.Convert(""));
		JLabel w_cijenaLabel = new JLabel(Fun.Convert("Cijena "));
		JLabel w_kolinvLabel = new JLabel(Fun.Convert("Kolicina "));
		JLabel w_vriinvLabel = new JLabel(Fun.Convert("Vrijednost"));
// set labelfor		
		w_datinvLabel.setLabelFor(w_datinvLabel);
		w_stranaLabel.setLabelFor(w_stranaLabel);
		w_redbrLabel.setLabelFor(w_redbrLabel);
		w_sifartLabel.setLabelFor(w_sifartLabel);
		w_nazartLabel.setLabelFor(w_nazartLabel);
		w_cijenaLabel.setLabelFor(w_cijenaLabel);
		w_kolinvLabel.setLabelFor(w_kolinvLabel);
		w_vriinvLabel.setLabelFor(w_vriinvLabel);
//		set tooltiptexts
		w_datinv.setToolTipText(Fun.Convert("Datum inventure"));
		w_strana.setToolTipText(Fun.Convert("Strana s koje se prepisuje inventura"));
		w_redbr.setToolTipText(Fun.Convert("Redni broj na stranici"));
		w_sifart.setToolTipText(Fun.Convert("[ifra artikla"));
		w_nazart.setToolTipText(Fun.Convert("Naziv artikla"));
		w_cijena.setToolTipText(Fun.Convert("Cijena"));
		w_kolinv.setToolTipText(Fun.Convert("Koli~ina"));
		w_vriinv.setToolTipText(Fun.Convert("Vrijednost"));
//		set columns		
		w_datinv.setColumns(6);
		w_strana.setColumns(6);
		w_redbr.setColumns(6);
		w_sifart.setColumns(10);
		w_nazart.setColumns(25);
		w_cijena.setColumns(6);
		w_kolinv.setColumns(6);
		w_vriinv.setColumns(6);
//      polja koja korinik ne moze editirati
		w_nazart.setEditable(false);
		w_vriinv.setEditable(false);
//		message label
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0)); // top left bottom right
// read iz tinv_mp
		String ddd="", dday="", dmonth="", dyear="", novi_datum = "";
		try {
			ddd=args[7];
			dday=ddd.substring(0,2); dmonth=ddd.substring(3,5); dyear=ddd.substring(6);
			novi_datum = dyear+"-"+dmonth+"-"+dday;
			// Columns are read by position below: 4 article code, 6 page, 7 line, 8 date, 9 price,
			// 10 quantity, 11 value.
			String sql="select * from tinv_mp where       poduzece     = ? and  siftrg       = ? and  godina       = ? and  datinv       = ? and  strana       = ? and  redbr        = ? and  sifart       = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_godina.trim()));
			stmt_read.setString(4, novi_datum);
			stmt_read.setInt(5, Integer.parseInt(args[8].trim()));
			stmt_read.setInt(6, Integer.parseInt(args[9].trim()));
			stmt_read.setInt(7, Integer.parseInt(args[10].trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_datinv.setValue(new Date());
				// If the stored date cannot be parsed, w_datinv is replaced by a new dd.MM.yyyy
				// field; layout is built later, so the replacement is the field that gets shown.
				try {
					SimpleDateFormat datpom  = new SimpleDateFormat("yyyy-MM-dd");
					w_datinv.setValue(datpom.parse(rs.getString(8)));				
				} catch (Exception sqlf) {
					w_datinv = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
				}
				w_strana.setValue(new Integer(rs.getInt(6)));
				w_redbr.setValue(new Integer(rs.getInt(7)));
				w_sifart.setValue(new Integer(rs.getInt(4)));
				w_cijena.setValue(new Double(rs.getDouble(9)));
				w_kolinv.setValue(new Double(rs.getDouble(10)));
				w_vriinv.setValue(new Double(rs.getDouble(11)));
				d_cijena = rs.getDouble(9); d_kolinv = rs.getDouble(10); d_vriinv = rs.getDouble(11);
			}
			// Resolves the loaded code to fill the name and price, then applies the flag-driven
			// locks; any failure here, such as a non-numeric argument, is only printed.
			ctrl_art(w_sifart.getText());
			pomrefresh();
			rs.close();
			stmt_read.close();
        }catch(Exception sqle){
        	sqle.printStackTrace(); System.out.println(sqle.getMessage());
		}
// postavi focusListener-e -> select all text on GAIN focus		
//		cijena		
		w_cijena.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(final FocusEvent fe) {			
				SwingUtilities.invokeLater(new Runnable(){
					@Override
					public void run() {	((JTextField) fe.getSource()).selectAll();
					}});
			}});
		w_cijena.addMouseListener(new MouseAdapter() {
			public void mouseReleased(final MouseEvent me) {
				SwingUtilities.invokeLater(new Runnable(){
					public void run() {	((JTextField) me.getSource()).selectAll();
					}});
			}});
//		kolinv
		w_kolinv.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(final FocusEvent fe) {			
				SwingUtilities.invokeLater(new Runnable(){
					@Override
					public void run() {	((JTextField) fe.getSource()).selectAll();
					}});
			}});
		w_kolinv.addMouseListener(new MouseAdapter() {
			public void mouseReleased(final MouseEvent me) {
				SwingUtilities.invokeLater(new Runnable(){
					public void run() {	((JTextField) me.getSource()).selectAll();
					}});
				}});
		//		strana
		w_strana.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {																						
				if (w_dali_strana==0 && w_strana.isEditable() == false) w_redbr.requestFocus(); 
			}});
//		redbr
		w_redbr.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {																						
				if (w_dali_redbr==0 && w_redbr.isEditable() == false) w_sifart.requestFocus(); 
			}});
//		sifart
		w_sifart.addFocusListener(new FocusAdapter() {
			// Resolving on exit may rewrite w_sifart, for example replacing a scanned barcode with
			// its article code.
			public void focusLost(FocusEvent e) {ctrl_art(w_sifart.getText());}});
// nazart
		w_nazart.addFocusListener(new FocusAdapter() {
		public void focusGained(FocusEvent e) {	
			if(ctrl_art(w_sifart.getText())) {
				if (w_dali_cijena==0) w_kolinv.requestFocus();
				else w_cijena.requestFocus();
			}
		}});
//		kolinv		
		w_kolinv.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {	
			double pom_cijena = MyDouble.parseDouble(w_cijena.getText());
			ctrl_art(w_sifart.getText());
			if (w_dali_cijena==1) w_cijena.setValue(new Double(pom_cijena));
		}});
		// Recomputes the value as price times quantity, e.g. 12.50 × 4 = 50.00. The d_* fields set
		// here are what upd_inv writes, so a save reads values from the last time quantity lost
		// focus, or the loaded row's when it never did.
		w_kolinv.addFocusListener(new FocusAdapter() {
		public void focusLost(FocusEvent e) {	
			double pom_cijena = MyDouble.parseDouble(w_cijena.getText());
			if(ctrl_art(w_sifart.getText())) {
				if (w_dali_cijena==1) w_cijena.setValue(new Double(pom_cijena));
				d_cijena = MyDouble.parseDouble(w_cijena.getText());
				d_kolinv = MyDouble.parseDouble(w_kolinv.getText());
				d_vriinv = MyDouble.parseDouble(w_vriinv.getText());
				d_vriinv= d_cijena * d_kolinv;
				w_vriinv.setValue(new Double(d_vriinv));   
			}
		}});
//		text controls pane
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;     //reset to default
		c.weightx = 0.0;         //reset to default
		c.weighty=0.0;
		c.gridx = 0;c.gridy = 1;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_datinvLabel, c);
		textControlsPane.add(w_datinvLabel);
		c.gridx = 1;c.gridy = 1;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_datinv, c);
		textControlsPane.add(w_datinv);
		c.gridx = 0;c.gridy = 2;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_stranaLabel, c);
		textControlsPane.add(w_stranaLabel);
		c.gridx = 1;c.gridy = 2;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_strana, c);
		textControlsPane.add(w_strana);
		c.gridx = 0;c.gridy = 3;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_redbrLabel, c);
		textControlsPane.add(w_redbrLabel);
		c.gridx = 1;c.gridy = 3;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_redbr, c);
		textControlsPane.add(w_redbr);
		c.gridx = 0;c.gridy = 4;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_sifartLabel, c);
		textControlsPane.add(w_sifartLabel);
		c.gridx = 1;c.gridy = 4;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_sifart, c);
		textControlsPane.add(w_sifart);
		c.gridx = 2;c.gridy = 4;c.gridwidth = 2;c.gridheight = 1;
		gridbag.setConstraints(w_nazart, c);
		textControlsPane.add(w_nazart);
		c.gridx = 0;c.gridy = 5;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_cijenaLabel, c);
		textControlsPane.add(w_cijenaLabel);
		c.gridx = 1;c.gridy = 5;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_cijena, c);
		textControlsPane.add(w_cijena);
		c.gridx = 0;c.gridy = 6;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_kolinvLabel, c);
		textControlsPane.add(w_kolinvLabel);
		c.gridx = 1;c.gridy = 6;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_kolinv, c);
		textControlsPane.add(w_kolinv);
		c.gridx = 0;c.gridy = 7;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_vriinvLabel, c);
		textControlsPane.add(w_vriinvLabel);
		c.gridx = 1;c.gridy = 7;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_vriinv, c);
		textControlsPane.add(w_vriinv);
		// REMAINDER makes the message label the last cell of its row, centred under the fields.
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;c.gridy = 8;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5,5,5,5)));
//		left pane
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
//		buttonpane		
		JPanel p = new JPanel();
		wok = new JButton("Ok");
        wartikli = new JButton("Artikli");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		// Saves only when the current code resolves; after the update the parent list's static
		// pomrefresh and then this form's pomrefresh run.
		wok.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) 
            { if(ctrl_art(w_sifart.getText())){
            	upd_inv(con);
            	Mp30p01.pomrefresh();
            	pomrefresh();
              } 
            }
		});	
		wartikli.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) 
            { 
            	// Nine picker arguments: par[0]–par[5] copy the context, par[6] ends as the
            	// operator, and par[7] and par[8] are "0".
            	String[] par={"", "", "", "", "", "", "", "", ""};
        		par[0]=p_poduzece;par[1]=p_nivo;par[2]=p_skladiste;par[3]=p_trgovina;par[4]=p_godina;par[5]=p_status; par[6]="Mp30p01_3";
				try {
					par[6]=p_operater; par[7]="0"; par[8]="0";
					// Hands w_sifart to Mp25p01_art both through its constructor and its main.
					p_artikal = w_sifart;				
					new Mp25p01_art(par, p_artikal);
	            	Mp25p01_art.main(par, p_artikal);
	            	poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				}catch (Exception ep){ep.printStackTrace();}
            }
		});
		wcancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) 
            { 
            }
		});
		whelp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) 
            {
                // Help is opened through Fun.run with the single path argument.
                String []ppp={helpDirectory+"/"+w_prghelp+".pdf"};
                try {Fun.run(ppp);} catch (Exception e2){e2.printStackTrace();}
            }
		});
		// Leaving the quantity field also clicks Ok, so each quantity edit leads to a save attempt
		// through ctrl_art and upd_inv.
		w_kolinv.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {	
			wok.doClick();
		}});
    	// Only Ok, Artikli and help are added to the button row.
    	p.add(wok);
    	p.add(wartikli);
    	p.add(whelp);
    	BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    	p.setLayout(leftBox1);
// content pane    		
    	JPanel contentPane = new JPanel(); 
    	BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    	contentPane.setLayout(box);
    	contentPane.add(leftPane); contentPane.add(p);
        setContentPane(contentPane);
	}
// action event - overriden method	
	public void actionPerformed(ActionEvent e) {
	}
	/**
	 * Tries s as a barcode first; on a hit read_art_2 puts the article code into w_sifart. Both
	 * branches then run read_art_1 on w_sifart's current text, so a scanned barcode is checked as
	 * its article code. On success the message line is cleared.
	 */
	private boolean ctrl_art(String s) {
		if (read_art_2(s) == false) {
			if (read_art_1(w_sifart.getText()) == false) return false;
		}
		else {
			if (read_art_1(w_sifart.getText()) == false) return false;
		}    
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;    	
	}
	/**
	 * Optionally maps a character code to the numeric code, loads name and tax code from tartikli,
	 * then the store price from tcijene. A non-numeric s throws, zeroes the price and returns
	 * false. An unknown code shows a message and returns focus to the code field. A missing price
	 * row sets price 0 but still returns true.
	 */
	private boolean read_art_1(String s) {
//		artikli
		if (w_dali_char==1 && read_art_3()) s = w_sifart.getText();
		try {
			String sql="select * from tartikli  where   sifart = ?   and poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(s.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == false) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				w_sifart.requestFocus();
				stmt_read.close();
				return false;					
			}
			w_nazart.setValue(new String(rs.getString("nazart")));
			w_sifpor = rs.getInt("sifpor");
			stmt_read.close();
          }
       catch(Exception sqle){
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          w_cijena.setValue(new Double(0));
          return false;
         }	
		Fun.MyDebug(" procito artikal");
//		cjenici
		try {
			String sql="select * from tcijene where "+
	        "       sifart    = ?"+					
	        " and  poduzece  = ?"+
	        " and  siftrg    = ?";
			Fun.MyDebug(" procito cijenu-"+sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(s.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();
			// No price row for this store leaves the price at 0 rather than failing the check.
			if (rs.next() == false) w_cijena.setValue(new Double(0));
			else {
				w_cijena.setValue(new Double(rs.getDouble("cijena1")));
				Fun.MyDebug(" procito cijenu1-"+rs.getDouble("cijena1"));
			}
			stmt_read.close();  
			return true;
        }catch(Exception sqle){
        	sqle.printStackTrace(); System.out.println(sqle.getMessage());
        	return false;
        }
	}
	/**
	 * Looks up the trimmed input against upper(barcode) for the company; a hit replaces w_sifart's
	 * value with the linked article code and returns true, a miss or error returns false.
	 */
	private boolean read_art_2(String s) {	
    	try{
    		String sql =" select * from tbarcod  where upper(barcode) = ?"+
    		"  and poduzece  = ?";
	    	PreparedStatement stmt_read = con.prepareStatement(sql);
	    	stmt_read.setString(1, s.trim());
	    	stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
	    	ResultSet rs = stmt_read.executeQuery();
	    	if (rs.next() == false) {
	    		stmt_read.close();
	    		return false;
	    	}
	    	w_sifart.setValue(new Integer(rs.getInt("sifart")));
	    	stmt_read.close();
	    	return true;
    	}catch(Exception sqle){
    		sqle.printStackTrace(); System.out.println(sqle.getMessage());
    		return false;
    	}
	}
	/**
	 * Compares w_sifart's text with sifartc, trimmed and upper-cased on both sides; on a match it
	 * swaps the field value for the numeric article code.
	 */
	private boolean read_art_3() {   	  
		try {
			String sql=" select * from tartikli where "+
            "                trim(upper(sifartc)) = trim(upper(?))"+
            "           and poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_sifart.getText().trim());
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == false) {
				stmt_read.close();
				return false;
			}
			w_sifart.setValue(new Integer(rs.getInt("sifart")));
			stmt_read.close(); 
			return true;
        }catch(Exception sqle){
        	sqle.printStackTrace(); System.out.println(sqle.getMessage());
        	return false;
        }		
	}
	/**
	 * Reads this program's tchk rows for the company in order of the first three columns and
	 * assigns the fifth column of rows one to six to the flags in sequence. A non-numeric value
	 * throws, leaving that flag and all later ones at 0. The return value is always true.
	 */
	private boolean read_chk(Connection con){
		try{
			String sql="select * from tchk where  poduzece     = ?"+
			" and program  = 'Mp30p01' "+
			" order by 1,2,3 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if(rs.next()) w_dali_cijena = Integer.parseInt(rs.getString(5));
			if(rs.next()) w_dali_strana = Integer.parseInt(rs.getString(5));
			if(rs.next()) w_dali_redbr = Integer.parseInt(rs.getString(5));
			if(rs.next()) w_dali_automatski = Integer.parseInt(rs.getString(5));
			if(rs.next()) w_dali_sumirati= Integer.parseInt(rs.getString(5));
			if(rs.next()) w_dali_char = Integer.parseInt(rs.getString(5));
			rs.close();
			stmt_read.close();
		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}
	/**
	 * Resets the tax code and locks date, page, line, name and value. Page and line are already
	 * locked above, so the flag checks mainly move focus. With both flags 0, focus is requested
	 * for w_redbr and then for w_sifart.
	 */
	private void pomrefresh() {		
//		set defaults
		w_sifpor = 0;
	    w_datinv.setEditable(false);
	    w_datinv.setEnabled(false);
	    w_nazart.setEditable(false);
	    w_vriinv.setEditable(false);
	    w_strana.setEditable(false);
	    w_strana.setEnabled(false);
	    w_redbr.setEditable(false);
	    w_redbr.setEnabled(false);
//		refresh		
	    if (w_dali_cijena == 0) w_cijena.setEditable(false);
	    if (w_dali_strana == 0) {w_strana.setEditable(false); w_redbr.requestFocus();}
	    if (w_dali_redbr == 0) {w_redbr.setEditable(false); w_sifart.requestFocus();}
	}
	/**
	 * Rebuilds the year-month-day date from the date field, then counts rows with the original key
	 * and the displayed page and line. Exactly one row must match before the update writes the tax
	 * code, the d_* amounts and the new article code. Any exception returns false.
	 */
	private boolean upd_inv(Connection con) {
//		priprema datuma
		String ddd="", dday="", dmonth="", dyear="", novi_datum = "";
		try {
			ddd=w_datinv.getText();
			dday=ddd.substring(0,2); dmonth=ddd.substring(3,5); dyear=ddd.substring(6);
			novi_datum = dyear+"-"+dmonth+"-"+dday;
//			provjeri da postoji tocno jedan slog s ovim kljucem
			String sql="select count(*) from tinv_mp where       poduzece     = ? and  siftrg       = ? and  godina       = ? and  datinv       = ? and  strana       = ? and  redbr        = ? and  sifart       = ?";
			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_godina.trim()));
			stmt_read.setString(4, novi_datum);
			stmt_read.setInt(5, Integer.parseInt(w_strana.getText().trim()));
			stmt_read.setInt(6, Integer.parseInt(w_redbr.getText().trim()));
			stmt_read.setInt(7, Integer.parseInt(p_sifart.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == false) {
				rs.close();
				stmt_read.close();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Slog misteriozno pobjegaoooooo !! "));
				w_sifart.requestFocus();
				return false;					
			}
			int pom = rs.getInt(1);
			// Zero or several matching rows both stop the save with a message and focus on the
			// code field.
			if (pom != 1) {
				rs.close();
				stmt_read.close();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Gre\u0161ka ima vi\u0161e stavaka s istim klju\u010dem!! !! "));
				w_sifart.requestFocus();
				return false;					
			}
			rs.close();
			stmt_read.close();
        }catch(Exception sqle){
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
        	return false;
		}
		try {
			PreparedStatement stmt = con.prepareStatement(
			"update tinv_mp "+
			"       set " +
			"        sifpor= ? ,        " +
			"        cijena= ? ,        " +
			"        kolinv= ? ,        " +
			"        vriinv= ? ,        " +
			"        sifart= ?  " +    
			"    where poduzece     = ?"+
			"  and  siftrg       = ?"+
			"  and  godina       = ?"+
			"  and  datinv       = ?"+
			"  and  strana       = ?"+
			"  and  redbr        = ?"+
			"  and  sifart       = ?" );
			// Key parameters 6–12 repeat the count query, with p_sifart as the original code, so
			// the row is found even though parameter 5 changes its code.
			stmt.setInt(1, w_sifpor);
			stmt.setDouble(2, d_cijena);
			stmt.setDouble(3, d_kolinv);
			stmt.setDouble(4, d_vriinv);
			stmt.setInt(5, Integer.parseInt(w_sifart.getText()));
			stmt.setInt(6, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(7, Integer.parseInt(p_trgovina.trim()));
			stmt.setInt(8, Integer.parseInt(p_godina.trim()));
			stmt.setString(9, novi_datum);
			stmt.setInt(10, Integer.parseInt(w_strana.getText().trim()));
			stmt.setInt(11, Integer.parseInt(w_redbr.getText().trim()));
			stmt.setInt(12, Integer.parseInt(p_sifart.trim()));
			stmt.executeUpdate();
			stmt.close();
			// After a save the inputs are locked and Ok is disabled, so this form writes the row
			// once.
			w_sifart.setEditable(false);
			w_cijena.setEditable(false);
			w_kolinv.setEditable(false);
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Podaci promjenjeni !!"));
			wok.setEnabled(false);
			return true;
        }catch(Exception sqle){
        	sqle.printStackTrace(); System.out.println(sqle.getMessage());
        	return false;
        }
	}	
	/**
	 * Loads the settings again, including dateFormat, and opens a connection for this instance. It
	 * then builds a second instance as the visible frame, sized 600 by 250 and centred. The
	 * closing listener closes this instance's con.
	 */
	public void main_1(String[] args) throws ParseException {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args [5];
		p_operater = args [6];
//		uzmi paramete i spoji se na bazu
		try {IniXml.IniXml();} catch (Exception ep){ep.printStackTrace();}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
		try{
	         String databaseDriverName = dbDriver;
	         Class.forName(databaseDriverName).newInstance();
	         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	      }
	     catch(Exception sqle){
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	     }
		frame = new Mp30p01_3 (args);
        frame.addWindowListener(new WindowAdapter() {
        	public void windowClosing(WindowEvent e) {
        		try {con.close();}catch(Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage());}
        	}
        });
        frame.setSize(600,250);
        Fun.center(frame);
        frame.setVisible(true);
	}
	/**
	 * Builds one instance with the arguments, whose main_1 then creates and shows the displayed
	 * frame.
	 */
	public static void main(String[] args) throws ParseException {
		Mp30p01_3 m = new Mp30p01_3(args);
		m.main_1(args);
	}
}
