/*
 * Shows one payment type of the company for confirmation and removes it from tnap when asked. main
 * stores the positional arguments in static fields, reads the settings and opens the static
 * connection con before creating the frame, because the constructor reads the row at once. On OK,
 * ctrl_kalo checks the shown code, ins_kalo deletes the row keyed by company and tipnap,
 * Li07p02.pomrefresh runs and OK is disabled. Clear empties the fields, Help opens a PDF named
 * after w_prghelp, and closing the window closes con.
 */
package hr.obradex.li.li07p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.sql.ResultSet;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Swing screen that shows one tnap row of the company, looked up by the code in args[7], read-only,
 * and deletes it on OK. It relies on the static connection con being opened first, as main does.
 */
public class Li07p02_3  extends MyJFrame implements ActionListener  {
	
	/**
	 * Integer format without grouping, so a code like 1234 is shown as 1234; the lookup and the
	 * delete hand the field text to Integer.parseInt, which fails on a thousands separator.
	 */
	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help file: Help opens helpDirectory + "/" + w_prghelp + ".pdf", here
	 * Li07p02_3.pdf.
	 */
	public static String w_prghelp = "Li07p02_3";
	public static String helpDirectory = "";
	public static String databaseDirectory = ""; 
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Opened by main and used by the constructor's lookup and by ins_kalo, then closed by the
	 * window-closing handler; it is null whenever the connect in main failed.
	 */
	public static Connection con;

	/**
	 * Company id from args[0]; parsed with Integer.parseInt in both statements, so it must be a
	 * plain integer.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	// OBJEKTI U EKRANU
	protected JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_tipnap;
	public JFormattedTextField w_naziv;

	public Li07p02_3(String[] args) throws ParseException {
		super();
		setTitle(Fun.Convert("Brisanje vrste plaćanja Li"));

		// Da ne bude separatora za tisuce !!
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// maskica
		MaskFormatter mf_opis100 = new MaskFormatter("****************************************************************************************************");
		// Create the formatted fields.
		w_tipnap = new JFormattedTextField(cijeli_brojevi);
		// The description field's mask consists of '*' characters, each accepting any character,
		// so its length limits the text shown.
		w_naziv = new JFormattedTextField(mf_opis100);
		
		// Set initial values.
		w_tipnap.setValue(new Integer(0));
		// Placeholders only: args[7] supplies the code and the database the description a few
		// lines on.
		w_naziv.setValue(new String(""));

		// Create labels for the fields.
		JLabel l_sifnam = new JLabel(Fun.Convert("Šifra plaćanja : "));
		JLabel l_opis = new JLabel(Fun.Convert("Opis : "));

		// Tell accessibility tools about label/field pairs.
		l_sifnam.setLabelFor(w_tipnap);
		l_opis.setLabelFor(w_naziv);

		w_tipnap.setToolTipText(Fun.Convert("Šifra vrste plaćanja"));
		w_naziv.setToolTipText(Fun.Convert("Naziv vrste plaćanja u Li"));

		// PORUKA KOJA SE POJAVLJUJE DOLJE
		poruka  = new JLabel(" ");

		// Get initial values.
		w_tipnap.setValue(new Integer(Integer.parseInt(args[7].trim())));
		// args[7] is parsed just above, outside this try, so a missing or non-numeric eighth
		// argument ends the constructor rather than showing a message.
		try {
			String sql = " select * from tnap"
					+ " where  poduzece = ? and tipnap  = ?";
			PreparedStatement stmt_read = hr.obradex.li.li07p02.Li07p02_3.con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			// The code is taken from the field text, so the bound key matches what is displayed;
			// args[7] = " 7 " shows 7 and binds 7.
			stmt_read.setInt(2, Integer.parseInt(w_tipnap.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			// Only the first matching row is read; with no match the description stays empty and a
			// red notice is shown.
			if (rs.next()){
				w_naziv.setValue(new String(rs.getString("naznap")));
			} else {
		        poruka.setForeground(Color.red);
		        poruka.setText(Fun.Convert("Podaci nestali :)) "));
		        }
			rs.close();
			stmt_read.close();
			
		}
		catch (Exception sqle) {
			// Failures here, a null con included, are printed only, and the screen opens with an
			// empty description.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Both fields are read-only, since the screen only confirms the row; ins_kalo deletes by
		// the code shown here.
		w_tipnap.setEditable(false);
		w_naziv.setEditable(false);
		
		w_tipnap.setColumns(4);
		w_naziv.setColumns(35);

		// The code field cannot be edited, so focus is moved on to the name field whenever it lands
		// here.
		w_tipnap.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				w_naziv.requestFocus();
			};
		});

        // The message label is centred and red by default; ins_kalo turns it green after a delete.
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        /////////////// OSNOVNO POLJE KOJE SADRZI DIJELOVE EKRANA //////////////
		
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);

        // LABELE - poravnate desno
		c.anchor = GridBagConstraints.EAST;
		// The same GridBagConstraints instance serves every cell, so unchanged settings (fill
		// NONE, zero weights) carry over; labels take column 0, aligned right.
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifnam, c);
        textControlsPane.add(l_sifnam);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
        c.gridheight = 1;
		gridbag.setConstraints(l_opis, c);
        textControlsPane.add(l_opis);

        // Fields take column 1, aligned left, next to their labels.
        c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
        c.gridheight = 1;
		gridbag.setConstraints(w_tipnap, c);
        textControlsPane.add(w_tipnap);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
        c.gridheight = 1;
		gridbag.setConstraints(w_naziv, c);
        textControlsPane.add(w_naziv);

        //KRAJNJI RED PORUKA KOJA SE POJAVLJUJE DOLJE 
		c.gridwidth = GridBagConstraints.REMAINDER;
    	// Row 14 just puts the message below the fields; empty grid rows have no height, so it
    	// sits right under the description, spanning both columns through REMAINDER.
    	c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(""),
			BorderFactory.createEmptyBorder(5,5,5,5)));

        JPanel leftPane=new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS); 
        leftPane.setLayout(leftBox);
    	leftPane.add(textControlsPane);
        // KOMANDE NA EKRANU 
        JPanel p = new JPanel();
        // OK is final so the listener below can disable it.
        final JButton wok     = new JButton("OK"); 
        final JButton wcancel   = new JButton(Fun.Convert("Clear"));
        JButton whelp     = new JButton(Fun.Convert("Pomo}"));
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);   
        //COMMAND OK
        wok.addActionListener(new ActionListener() {
            // Clearing the message first keeps an earlier result from staying visible when the
            // check fails or the delete throws.
            public void actionPerformed(ActionEvent e) {
                poruka.setText(" ");
                if(ctrl_kalo()== true ){
                	ins_kalo();
                	// pomrefresh runs regardless of ins_kalo's result, and disabling OK prevents a
                	// second delete from this window.
                	Li07p02.pomrefresh();
                    wok.setEnabled(false);}
               
            }
        });  
        //COMMAND CANCEL
        wcancel.addActionListener(new ActionListener() {
            // After Clear the code is empty, so OK is then refused by ctrl_kalo.
            public void actionPerformed(ActionEvent e) {
                clear_data();
            }
        }); 
        //COMMAND HELP
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
        		// The help path comes from the static settings and goes to Fun.run as a
        		// one-element array; errors are printed only.
        		String[] ppp = {helpDirectory + "/" + w_prghelp +".pdf"};
        		try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
        }); 
        
        p.add(wok);
        p.add(wcancel);
        p.add(whelp);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS); 
        p.setLayout(leftBox1);
        // GLOWNI 
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS); 
        contentPane.setLayout(box);
        // RASPOREDJIVANJE 
        contentPane.add(leftPane);
        contentPane.add(p);
        // NASADJIVANJE 
        setContentPane(contentPane);
}
/**
 * Each button has its own anonymous listener, so this handler has an empty body.
 */
public void actionPerformed(ActionEvent e) {
    	
	}
/**
 * Setting null empties the code's text; focus requested on the code field is passed on to the
 * description by its focus listener. Always returns true.
 */
private boolean clear_data(){
	w_tipnap.setValue(null);
	w_naziv.setValue(new String(""));
	w_tipnap.requestFocus();

	return true;
}
/**
 * The code passes only when its trimmed text is non-empty and not exactly "0"; otherwise the
 * reason goes to the message label and false is returned. After Clear the empty check fails; a
 * screen opened with args[7] = 0 shows "0" and fails the zero check.
 */
private boolean ctrl_kalo(){
	if(w_tipnap.getText().trim().length()==0) {
		w_tipnap.requestFocus();	
		poruka.setText(Fun.Convert("Unos šifre je obavezan"));
		return false; 
	}
	if(w_tipnap.getText().trim().compareTo("0")==0) {
		w_tipnap.requestFocus();	
		poruka.setText(Fun.Convert("Šifra ne može biti 0 !"));
		return false; 
	}
	return true; 
}
/**
 * Deletes the row with this company and displayed tipnap and shows a green confirmation; true is
 * returned even if no row matched, since the update count is not checked.
 */
private boolean ins_kalo(){
	try {
		PreparedStatement stmt = con.prepareStatement(
                " delete from " + " tnap " + " where  poduzece = ? and " +
                "   tipnap  = ?");
		// Binds the same key as the read query did, so both statements match the same row.
		stmt.setInt(1, Integer.parseInt(p_poduzece));
		stmt.setInt(2, Integer.parseInt(w_tipnap.getText().trim()));
		stmt.executeUpdate(); 
		poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci brisani");
    }
	catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		// On any exception, a null con included, the message stays blank and false is returned.
		return false;
	}
	////////////////////////////////////////////////////////////////////////////////	
	return true;
}
//PRIKAZ NA EKRANU
	public static void main(String[] args) throws java.text.ParseException {

		// args[0] to args[6] become the static parameters; the constructor also needs args[7], so
		// eight arguments are required.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// IniXml.IniXml() runs before the settings are read from IniXml.opcije; a failure is
			// only printed.
			hr.obradex.util.IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = hr.obradex.util.IniXml.opcije.get(
				"databaseDirectory", "N/A");
		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
		dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
		dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded by name, then the connection is opened; on failure con
			// stays null and the constructor's lookup fails inside its try.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
			// The frame is created after con is set, since the constructor queries tnap straight
			// away.
			JFrame frame = new  Li07p02_3(args);
			frame.addWindowListener(new WindowAdapter() {
				// Closing the window closes the shared connection; if con is null the exception is
				// printed.
				public void windowClosing(WindowEvent e) {
					try {
						Li07p02_3.con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}
			});

			// Display the window.
			frame.setSize(550,200);
			// The 550 x 200 size is set before the frame goes to Fun.center and is shown.
			Fun.center(frame);
			frame.setVisible(true);

		
	}
}

// - - - - - - - - end of Li07p02_3 class  - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
