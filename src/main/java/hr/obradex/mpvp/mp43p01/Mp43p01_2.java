/*
 * Shows a Swing form for editing one scale record in the tvage table, keyed by company, store code
 * and scale code. main copies the command-line arguments into the static p_* fields, loads
 * settings through IniXml and then builds the frame, so the constructor can read p_poduzece,
 * args[7] and args[8]. The constructor loads the scale's name, path and item count, then the
 * store's partner name, and lays out the fields. The OK button runs ctrl_siftrg, then ctrl_kasa,
 * then mje_kasa, which re-reads the row and updates it. On success it calls Mp43p01.pomrefresh().
 * Each database step replaces the shared static con with a fresh IniXml.getConnection() result.
 */
package hr.obradex.mpvp.mp43p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp43p01_2 extends MyJFrame implements ActionListener {

	/**
	 * Integer format with grouping turned off, so 1234 is shown as "1234" and not "1,234". This
	 * matters because the ctrl_* checks count characters of the text, and the SQL code runs
	 * Integer.parseInt on getText(), which would fail on a separator.
	 */
	private NumberFormat cijeli_brojevi;
/**
 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
 */
public static String w_prghelp = "Mp43p01_2";

public static String helpDirectory = "";
public static String databaseDirectory = "";
public static String sNameOfPdf= "";
public static String acrobatpath = "";
public static String pdfDirectory = ""; 

public static String dbDriver = "";
public static String dbUrl = "";
public static String dbUser = "";
public static String dbPassword = "";
/**
 * Shared by every query in the class and reassigned on each IniXml.getConnection() call.
 */
public static Connection con;

/**
 * Filled by main from args[0] to args[6]; the constructor and mje_kasa parse p_poduzece as an int,
 * so it must be numeric before the frame is built.
 */
public static String p_poduzece = "0";
public static String p_nivo = "0";
public static String p_skladiste = "0";
public static String p_trgovina = "0";
public static String p_godina = "0";
public static String p_status = "0";
public static String p_operater = "";

/**
 * Status line below the fields: red for errors, darker green after a successful update.
 */
protected JLabel poruka;
public String  werrmsg = "";
	public	JFormattedTextField w_poduzece, w_siftrg, w_naztrg, w_sifkasa, w_nazkasa, w_path, w_artikala;



	
	
	
//	***********************  K O N S T R U K T O R    P R G M A*****************************************

	public Mp43p01_2(String[] args) throws ParseException {
		
		super.setTitle("Mijenjanje vaga");
		
		cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false); 
        // In MaskFormatter, '*' accepts any character, so this mask limits the store name to 50
        // characters of any kind; the next mask works the same way with a much longer limit.
        MaskFormatter mf_naziv = new MaskFormatter("**************************************************");
        MaskFormatter mf_naziv250 = new MaskFormatter(
			 "**********************************************************************************************************************************************************************************************************************************************************");
        w_poduzece  =	new JFormattedTextField(cijeli_brojevi);
        w_siftrg    =	new JFormattedTextField(cijeli_brojevi);
        w_naztrg  	=	new JFormattedTextField(mf_naziv);
        w_sifkasa  	= 	new JFormattedTextField(cijeli_brojevi);
        w_nazkasa  	= 	new JFormattedTextField(mf_naziv250);
        w_path  	= 	new JFormattedTextField(mf_naziv250);
        
        // Placeholder values; the codes are replaced from the arguments, and the name, path and
        // count are replaced from the database lookup.
        w_siftrg.setValue(new Integer(0));
        w_sifkasa.setValue(new Integer(0));
        w_nazkasa.setValue(new String(""));
        w_naztrg.setValue(new String(""));
        w_path.setValue(new String(""));


		
		JLabel l_poduzece  = new JLabel(Fun.Convert("Poduze}e   : "));
		JLabel l_siftrg  = new JLabel(Fun.Convert("[ifra trg. : "));
		JLabel l_sifkasa  = new JLabel(Fun.Convert("[ifra vage : "));
		JLabel l_nazkasa    = new JLabel(Fun.Convert("Naziv vage : "));
		JLabel l_path    = new JLabel(Fun.Convert("Path       : "));

		l_poduzece.setLabelFor(w_poduzece);
		l_siftrg.setLabelFor(w_siftrg);
		l_sifkasa.setLabelFor(w_sifkasa);
		l_nazkasa.setLabelFor(w_nazkasa);
		l_path.setLabelFor(w_path);

        w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
        w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
        w_sifkasa.setToolTipText(Fun.Convert("[ifra vage"));
        w_nazkasa.setToolTipText(Fun.Convert("Naziv vage- za metler 000100. za stare ina\u010de xxxx odjel i xx broj vage"));
        w_path.setToolTipText(Fun.Convert("Path do podatak o vagi"));
        
			w_artikala	= new JFormattedTextField(cijeli_brojevi);
        	// Default of 1000 remains when the tvage lookup finds no row or fails.
        	w_artikala.setValue(new Integer(1000));                                
			JLabel l_artikala   	= new JLabel ( Fun.Convert("Ukupno artikala na vagi:"));
        	w_artikala.setToolTipText( Fun.Convert("Ukupan broj artikala koji vaga mo\u017ee primiti"));
        	w_artikala.setColumns(5);   

        // args[7] is the store code and args[8] the scale code. A missing or non-numeric argument
        // throws here, outside any try, so the constructor fails.
        w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
        w_siftrg.setValue(new Integer(Integer.parseInt(args[7])));
        w_sifkasa.setValue(new Integer(Integer.parseInt(args[8])));

		// message label must exist before the lookups below can report errors
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder( BorderFactory.createEmptyBorder(0,0,0,0) );

        try {
			con = IniXml.getConnection();
			String sql = "select "
							+ " poduzece   "
							+ " , "
							+ " siftrg     "
							+ " , "
							+ " sifvaga    "
							+ " , "
							+ " naziv_vage "
							+ " , "
							+ " path       "
							+ " , "
							+ " stavaka       " 
							+ "	from tvage "
							+ " where "
							+ "       poduzece    = ?" 
							+ " and "
							+ " siftrg  = ?" 
							+ " and "
							+ " sifvaga = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The key is bound from p_poduzece and from the field text just set above; this works
			// only because the integer format shows no grouping separators.
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_sifkasa.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			// At most one row is read; if none exists the fields keep their defaults and the red
			// message is shown.
			if (rs.next()) {
				w_nazkasa.setValue(Fun.myGetString(rs, "naziv_vage"));
				w_path.setValue(Fun.myGetString(rs, "path"));
				w_artikala.setValue(new Integer(Fun.myGetInt(rs, "stavaka")));			
			}
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vaga misteriozno nestala :)) "));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

        try {
			// The store's display name comes from the partner linked through sifpart, with both
			// tables filtered on company args[0], the same value main stored in p_poduzece.
			con = IniXml.getConnection();
			String sql = "select "
							+ " t1.poduzece"
							+ ", "
							+ " t1.siftrg  "
							+ ", "
							+ " t1.sifpart "
							+ ", "
							+ " t2.nazpart1  "
							+ " from ttrgovin t1 "
							+ " ,tpartner t2 "
							+ " where t1.poduzece = ?"
							+ " and   t2.poduzece = ?"
							+ " and   t1.siftrg   = ?"
							+ " and   t1.sifpart = t2.sifpart "
							+ " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(args[0].trim()));
			stmt_read.setInt(2, Integer.parseInt(args[0].trim()));
			stmt_read.setInt(3, Integer.parseInt(args[7].trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
				// Takes the first 40 characters of the name. For a 60-character name this gives
				// 40. For a 25-character name substring throws, and the catch uses the whole
				// trimmed name instead.
				w_naztrg.setValue(Fun.myGetString(rs, "nazpart1").substring(0,40));
				} catch (Exception sqle) {		
				w_naztrg.setValue(Fun.myGetString(rs, "nazpart1").trim());
				}
			}
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

        // The company, store and scale codes are the record key and are read-only; name, path and
        // item count stay editable.
        w_poduzece.setEditable(false);
        w_siftrg.setEditable(false);
        w_naztrg.setEditable(false);  
        w_sifkasa.setEditable(false);
        w_siftrg.setColumns(5);
        w_sifkasa.setColumns(5);
        w_nazkasa.setColumns(35);
        w_path.setColumns(35);

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// The same constraints object is reused for every cell, so these insets (20 left, 5 top)
		// apply to all of them.
		c.insets.left = 20;
		c.insets.top = 5;

		textControlsPane.setLayout(gridbag);

		// Labels sit right-aligned in column 0, rows 0 to 5; the fields below go left-aligned in
		// column 1.
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE; // reset to
											// default
		c.weightx = 0.0; // reset to default
		c.weighty = 0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_poduzece, c);
		textControlsPane.add(l_poduzece);

		c.gridx = 0;
		c.gridy = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_siftrg, c);
		textControlsPane.add(l_siftrg);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifkasa, c);
		textControlsPane.add(l_sifkasa);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazkasa, c);
		textControlsPane.add(l_nazkasa);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_path, c);
		textControlsPane.add(l_path);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_artikala, c);
		textControlsPane.add(l_artikala);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_poduzece, c);
		textControlsPane.add(w_poduzece);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_siftrg, c);
		textControlsPane.add(w_siftrg);

		// The store name sits in column 2 beside its code; name and path below span two columns to
		// line up under both.
		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_naztrg, c);
		textControlsPane.add(w_naztrg);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifkasa, c);
		textControlsPane.add(w_sifkasa);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazkasa, c);
		textControlsPane.add(w_nazkasa);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_path, c);
		textControlsPane.add(w_path);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_artikala, c);
		textControlsPane.add(w_artikala);

		// Row 14 is simply the next used row after 5, because empty GridBag rows take no space;
		// REMAINDER centres the message across the full width.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		
		textControlsPane.setBorder(BorderFactory
				.createCompoundBorder(BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		
		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		
		// Alt+O, Alt+C and Alt+H trigger OK, Clear and Help.
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);


		wok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Clears any earlier message. Each check sets its own message and focus and stops
				// the chain at the first failure, so mje_kasa runs only when both codes pass.
				poruka.setText(" ");
				if (!ctrl_siftrg()) { }						
				else	if (!ctrl_kasa()) { }
				else {
					// mje_kasa returns false only when an exception occurs. A missing row shows a
					// red message but still returns true, so the refresh runs in that case as
					// well.
					if (mje_kasa()) {
						Mp43p01.pomrefresh();
					}
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				// One-element argument array with the PDF path; failures of Fun.run are only
				// printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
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

		// Replaces the panel's default layout so the three buttons line up in a horizontal box.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

	}
	/**
	 * Required by ActionListener; nothing in the shown code registers the frame itself, since each
	 * button has its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}
	
	/**
	 * Resets both codes to 0 and empties name and path; the store name and item count keep their
	 * values. Because the code fields are read-only, OK afterwards stops at the "cannot be 0"
	 * check in ctrl_siftrg.
	 */
	private boolean clear_data() {
		w_siftrg.setValue(new Integer(0));
		w_sifkasa.setValue(new Integer(0));
		w_nazkasa.setValue(new String(""));
		w_path.setValue(new String(""));
		return true;
	}
	
	/**
	 * Checks the scale code text in three steps: empty, exactly "0", or longer than 4 characters.
	 * For example "12345" has 5 characters and is rejected, while "9999" passes.
	 */
	private boolean ctrl_kasa() {
//		Ctrl sifra vage 
		if (w_sifkasa.getText().trim().length() == 0) {
			w_sifkasa.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifra vage je obavezan"));
			return false;
		}
		if (w_sifkasa.getText().trim().compareTo("0") == 0) {
			w_sifkasa.requestFocus();
			poruka.setText(Fun.Convert("[ifra vage ne mo`e biti 0 !"));
			return false;
		}
		
		if (w_sifkasa.getText().trim().length()  > 4) {
			w_sifkasa.requestFocus();
			poruka.setText(Fun.Convert("[ifra vage smije imati najvi{e 4 znamenke"));
			return false;
		}			
		return true;
	}

	
	/**
	 * Same three rules as ctrl_kasa, applied to the store code.
	 */
	private boolean ctrl_siftrg() {
//		Ctrl sifra trg
		if (w_siftrg.getText().trim().length() == 0) {
			w_siftrg.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre trgovine je obavezan"));
			return false;
		}
		if (w_siftrg.getText().trim().compareTo("0") == 0) {
			w_siftrg.requestFocus();
			poruka.setText(Fun.Convert("[ifra trgovine ne mo`e biti 0 !"));
			return false;
		}
		
		if (w_siftrg.getText().trim().length()  > 4) {
			w_siftrg.requestFocus();
			poruka.setText(Fun.Convert("[ifra trgovine smije imati najvi{e 4 znamenki"));
			return false;
		}			
		return true;
	}

	 /**
	  * The update's key parameters 4 to 6 are bound first. The row is then re-read with the same
	  * key, and parameters 1 to 3 are bound and the update executed only if that row exists.
	  */
	 private boolean mje_kasa() {
		 
		 try {
				con = IniXml.getConnection();
				PreparedStatement stmt = con
						.prepareStatement("update tvage "
								+ " set  "
								+ " naziv_vage  = ?"
								+ ", "
								+ " path        = ?"
								+ ", "
								+ " stavaka     = ?"
								+ " where "
								+ "   poduzece    = ?"
								+ " and "
								+ " siftrg  = ?"
								+ " and "
								+ " sifvaga = ?"
								);
				stmt.setInt(4, Integer.parseInt(p_poduzece.trim()));
				stmt.setInt(5, Integer.parseInt(w_siftrg.getText().trim()));
				stmt.setInt(6, Integer.parseInt(w_sifkasa.getText().trim()));
				
				con = IniXml.getConnection();

				String sql = "select "
						+ "		* "
						+ "	from tvage "
						+ " where "
						+ "       poduzece    = ?" 
						+ " and "
						+ " siftrg  = ?" 
						+ " and "
						+ " sifvaga = ?";

		// Confirms the row exists so a missing scale gets its own message instead of an update
		// that changes nothing.
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
		stmt_read.setInt(3, Integer.parseInt(w_sifkasa.getText().trim()));
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next()) {
		    // Name and path are written as the raw field text, without trimming.
		    stmt.setString(1, w_nazkasa.getText());
			stmt.setString(2, w_path.getText());			
			// The item count text must parse as an int. Otherwise the exception is caught below
			// and the update does not run.
			stmt.setInt(3, Integer.parseInt(w_artikala.getText()));			
			// The success message is set only after executeUpdate returns.
			stmt.executeUpdate();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
		}
		else {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Mijenjanje neuspje{no => ne postoji vaga sa tom {ifrom"));
		}
		rs.close();
		stmt.close();
		stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Mijenjanje neuspje{no"));
			return false;
		}
		return true;

	 }
		

		/**
		 * Needs at least nine arguments: args[0] to args[6] go into the static fields here, and
		 * args[7] and args[8] are read by the constructor.
		 */
		public static void main(String[] args) throws ParseException {
			 p_poduzece = args[0];
			 p_nivo = args[1];
			 p_skladiste = args[2];
			 p_trgovina = args[3];
			 p_godina = args[4];
			 p_status	 = args[5];
			 p_operater	 = args[6];

				// A configuration load failure is only printed; the option lookups below then fall
				// back to "N/A".
				try	{IniXml.IniXml();
				}	catch(Exception ep)	{
					ep.printStackTrace();
				}
				helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
				databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
				pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
				acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
				con = IniXml.getConnection();
		
			JFrame frame = new Mp43p01_2(args);
			// This handler does nothing, so closing behaviour depends only on the frame's default
			// close operation.
			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
				}
			});

			// pack runs before centering so that Fun.center works with the frame's final size.
			frame.pack();
			// Centriranje
			Fun.center(frame);
			frame.setVisible(true);

		}
		

}
