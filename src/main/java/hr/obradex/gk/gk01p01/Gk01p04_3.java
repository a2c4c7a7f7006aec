/*
 * Shows one analytic account from tkontpl (oznaka 2) read-only and, on OK, deletes it for the
 * working year and the year after. main copies the first seven arguments into static context,
 * loads configuration and opens the shared connection, then builds the window with all arguments.
 * The constructor reads the 6-or-8-digit setting first, builds masks to match, then fills the
 * fields from the account row named by args[8]. OK runs ctrl_konto, ctrl_podbil and ctrl_rj in
 * that order, deletes inside one transaction only if all pass, and then calls Gk01p01.pomrefresh
 * whatever the outcome.
 */
package hr.obradex.gk.gk01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpodbil_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Declares ActionListener, but its own actionPerformed is empty; each button's work is done by the
 * anonymous listeners built in the constructor.
 */
public class Gk01p04_3 extends MyJFrame implements ActionListener {
	/**
	 * Integer format with grouping turned off, so numbers format without thousands separators.
	 */
	private NumberFormat cijeli_brojevi;
	public static String w_prghelp  = "Gk01p04_3";
	public static String helpDirectory = "";
	/**
	 * Filled by main from IniXml options, each falling back to "N/A" when its key is absent.
	 */
	public static String databaseDirectory = "";
	public static String sNameOfPdf     = "";
	public static String acrobatpath    = "";
	public static String pdfDirectory   = "";
	public static String dbDriver       = "";
	public static String dbUrl          = "";
	public static String dbUser         = "";
	public static String dbPassword     = "";
	/**
	 * Single static connection opened in main and used by every query and by the delete
	 * transaction; the window's closing handler closes it.
	 */
	public static Connection con;
	/**
	 * Filled from args[0] to args[6] by main; p_poduzece and p_godina are pasted into SQL text and
	 * parsed as integers, so they must hold plain numbers.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	
	JLabel poruka;
	/**
	 * Combo tied to w_podbil; it is shown but disabled.
	 */
	public Tpodbil_Combo Cpodbil;
	
	/**
	 * Error text from ins_data, which the OK handler throws as an exception so the rollback path
	 * runs.
	 */
	public String werrmsg = "";
	
	/**
	 * All of these are made read-only after loading; the window only confirms a delete.
	 */
	public JFormattedTextField
	w_konto,
	w_nazkon,
	w_oznaka,
	w_pogonsko,
	w_pogonskod,
	w_podbil,
	w_dali_rj
	;
	
	public final JButton wok;
	/**
	 * 1 selects 8-digit accounts, anything else 6-digit; set by read_chk from the first matching
	 * tchk row.
	 */
	static int w_konto8 = 0;
	
	public Gk01p04_3(String[] args) throws ParseException {
		
		super.setTitle(Fun.Convert("Brisanje analitičkog konta u 2 godine"));

		setSize(750,250);
		Fun.center(this);

		// Must run before the masks are built, since it decides whether the account mask has 6 or
		// 8 digits.
		read_chk();

		cijeli_brojevi = NumberFormat.getIntegerInstance();

		cijeli_brojevi.setGroupingUsed(false);
		
    	// Each * accepts any character, so the account name is not restricted.
    	MaskFormatter mf_naziv40 = new MaskFormatter(
    			"****************************************************************************************************************************************************************");

    	MaskFormatter konto = new MaskFormatter("######");
  		if(w_konto8 == 1) {
  			konto = new MaskFormatter("########");
  		}
    	MaskFormatter oznaka = new MaskFormatter("#");
    	
    	DecimalFormat pogonsko = new DecimalFormat("###0");
    	DecimalFormat podbil   = new DecimalFormat("##0");
    	MaskFormatter dali_rj  = new MaskFormatter("*");

    	w_konto = new JFormattedTextField(konto);
    	w_nazkon = new JFormattedTextField(mf_naziv40);
    	w_oznaka = new JFormattedTextField(oznaka);
    	w_pogonsko = new JFormattedTextField(pogonsko);
    	w_pogonskod = new JFormattedTextField(pogonsko);
    	w_podbil = new JFormattedTextField(podbil);
    	w_dali_rj = new JFormattedTextField(dali_rj);

  		Cpodbil = new Tpodbil_Combo(w_podbil, 15, Integer.parseInt(p_poduzece));
  		
 		// Start values of the right type for each formatter, replaced below by the account's data.
 		w_konto.setValue(new String(""));
    	w_nazkon.setValue(new String(""));
    	w_oznaka.setValue(new Integer("0"));
    	w_pogonsko.setValue(new Integer("0"));
    	w_pogonskod.setValue(new Integer("0"));
    	w_podbil.setValue(new Integer("0"));
    	w_dali_rj.setValue(new String("0"));

		JLabel l_konto = new JLabel(Fun.Convert("Konto"));
		JLabel l_nazkon = new JLabel(Fun.Convert("Naziv konta"));
		JLabel l_oznaka = new JLabel(Fun.Convert("Oznaka konta"));
		JLabel l_pogonsko = new JLabel(Fun.Convert("Pogonsko I"));
		JLabel l_pogonskod = new JLabel(Fun.Convert("Pogonsko II"));
		JLabel l_podbil = new JLabel(Fun.Convert("Podbilanca"));
		JLabel l_dali_rj = new JLabel(Fun.Convert("Da li se unosi RJ"));
		
		l_konto.setLabelFor(w_konto);
		l_nazkon.setLabelFor(w_nazkon);
		l_oznaka.setLabelFor(w_oznaka);
		l_pogonsko.setLabelFor(w_pogonsko);
		l_podbil.setLabelFor(w_podbil);
		l_dali_rj.setLabelFor(w_dali_rj);

    	w_konto.setToolTipText(Fun.Convert("Konto"));
    	w_nazkon.setToolTipText(Fun.Convert("Naziv konta"));
    	w_oznaka.setToolTipText(Fun.Convert("Oznaka konta"));
    	w_pogonsko.setToolTipText(Fun.Convert("Pogonsko"));
		l_pogonskod.setLabelFor(w_pogonskod);
    	w_podbil.setToolTipText(Fun.Convert("Podbilanca"));
    	w_dali_rj.setToolTipText(Fun.Convert("Da li se unosi RJ 1-da 0-ne"));

    	// args[8] holds the account; with fewer than nine arguments this throws and no window is
    	// built.
    	w_konto.setValue(new String(args[8].trim()));
  		// With the 8-digit setting the argument is the full account; the 8-digit mask cuts the
  		// appended "00", so the field holds that account for the later checks and the delete.
  		if(w_konto8 == 1) {
  			w_konto.setValue(new String(args[8].trim()) + "00");
  		}
  		// Fills name, pogonsko fields, podbilanca and RJ flag; a false result is ignored, so the
  		// window still opens showing the red message.
  		citaj_konto(args);

    	w_konto.setEditable(false);
    	w_nazkon.setEditable(false);
    	w_oznaka.setEditable(false);
    	w_pogonsko.setEditable(false);
    	w_pogonskod.setEditable(false);
    	w_podbil.setEditable(false);
    	w_dali_rj.setEditable(false);

    	w_konto.setColumns(6);
    	w_nazkon.setColumns(60);
    	w_oznaka.setColumns(1);
    	w_pogonsko.setColumns(3);
    	w_pogonskod.setColumns(3);
    	w_podbil.setColumns(3);
    	w_dali_rj.setColumns(1);
    	
    	// Focus on this field is forwarded to OK by the listener added below.
    	w_konto.requestFocus();

		// Disables the combo's first child so the podbilanca cannot be changed.
		Cpodbil.getComponent(0).setEnabled(false);

  		poruka = new JLabel(" ");
  		poruka.setHorizontalAlignment(SwingConstants.CENTER);
  		poruka.setForeground(Color.green.darker());

  		// Selection is deferred with invokeLater so it runs after the field finishes handling the
  		// focus or mouse event.
  		w_podbil.addFocusListener(new FocusAdapter() {
  			public void focusGained(final FocusEvent fe){
  				SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    ((JTextField)fe.getSource()).selectAll();
                }
            	});
  			}
  		});

  		w_podbil.addMouseListener(new MouseAdapter() {
  			public void mouseReleased(final MouseEvent me){
  				SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    ((JTextField)me.getSource()).selectAll();
                }
            	});
  			}
  		});
  		

    	// Keeps focus off the read-only account field and lands it on OK instead.
    	w_konto.addFocusListener(
    			new FocusAdapter() {
    				public void focusGained(FocusEvent e) {
    					wok.requestFocus();
    				}
    			} );
    	
    	JPanel textControlsPane = new JPanel();
		
    	wok      = new JButton("OK");
    	JButton wcancel = new JButton(Fun.Convert("Clear"));
    	JButton  whelp = new JButton(Fun.Convert("Pomo}"));
    	wok.setMnemonic(KeyEvent.VK_O);
    	wcancel.setMnemonic(KeyEvent.VK_C);
    	whelp.setMnemonic(KeyEvent.VK_H);

    	// Any failed check stops here with its message and no database change.
    	wok.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			poruka.setText(" ");
    			if (!ctrl_konto() ) {
    				return;
    			}	
    			if (!ctrl_podbil() ) {
    				return;
    			}	
    			if (!ctrl_rj() ) {
    				return;
    			}	

				try {
	   		 		// Turned off so the delete over both years commits or rolls back as one unit.
	   		 		con.setAutoCommit(false);

	   		 		if (!ins_data()) {
	   		 			// Turns a false from ins_data into an exception so the catch below rolls
	   		 			// back and shows werrmsg.
	   		 			throw new Exception(werrmsg);
	   		 		}

	   		 		// Disabled after a successful delete so the same account cannot be submitted
	   		 		// again from this window.
	   		 		wok.setEnabled(false);
	   		 		
					con.commit();
				}
				
				catch (Exception sqle) {
					try   {
						con.rollback();
						con.setAutoCommit(true);
						System.out.println("rollback");
						Fun.ErrDialog(null, sqle.getLocalizedMessage());        
					} catch (Exception e1) {}
				}
				// Restores auto-commit on both the success and the rollback path.
				try {con.setAutoCommit(true);} catch (Exception e1) {}

    			
    			// Runs after success and after rollback alike.
    			Gk01p01.pomrefresh();
    	    	
    		}

    	});

    	// Clear only resets the fields; nothing in the database changes.
    	wcancel.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			clear_data();
    		}

    	});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Help file is helpDirectory plus "/Gk01p04_3.pdf", opened through Fun.run.
				final String ppp[] = {helpDirectory+"/"+ w_prghelp +".pdf"};
				try {
	        		Fun.run(ppp);
	        	}
	        	catch (Exception e) {
	        		e.printStackTrace();
	        	}                     
			}
		});

    	JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));

        // Each name used here must match the name the component is added under below for the
        // layout to place it.
        String constraints[] = {

        "l_konto.top=form.top+10", 
        "l_konto.left=form.left+20",

        "w_konto.top=l_konto.top",
        "w_konto.left=w_dali_rj.left",

        "l_nazkon.top=l_konto.bottom+10",
        "l_nazkon.left=form.left+20",
          
        "w_nazkon.top=l_nazkon.top",
        "w_nazkon.left=w_dali_rj.left",

        "l_pogonsko.top=w_nazkon.bottom+10",
        "l_pogonsko.left=form.left+20",
          
        "w_pogonsko.top=l_pogonsko.top",
        "w_pogonsko.left=w_dali_rj.left",

        "l_pogonskod.top=w_nazkon.bottom+10",
        "l_pogonskod.left=w_podbil.right+20",
          
        "w_pogonskod.top=l_pogonsko.top",
        "w_pogonskod.left=l_pogonskod.right+10",

        "l_podbil.top=w_pogonsko.bottom+10",
        "l_podbil.left=form.left+20",
          
        "w_podbil.top=l_podbil.top",
        "w_podbil.left=w_dali_rj.left",

        "Cpodbil.top=l_podbil.top",
        "Cpodbil.left=w_podbil.right+20",

        "l_dali_rj.top=w_podbil.bottom+10",
        "l_dali_rj.left=form.left+20",

        "w_dali_rj.top=l_dali_rj.top",
        "w_dali_rj.left=l_dali_rj.right+20",
          
        "por.bottom=wcancel.top-4",
        "por.hcenter=form.hcenter",

  		"wok.bottom=form.bottom-8",
  		"wok.right=form.hcenter-20",
  		"wcancel.bottom=wok.bottom",
  		"wcancel.top=wok.top",
  		"wcancel.left=wok.right+4",
  		"whelp.bottom=wcancel.bottom",
  		"whelp.top=wcancel.top",
  		"whelp.left=wcancel.right+4",

        };
		
		XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);

    	textControlsPane.setLayout(mfm);
    	textControlsPane.setPreferredSize(new Dimension(300,300));

    	textControlsPane.add( "l_konto",l_konto );
    	textControlsPane.add( "w_konto",w_konto );
    	textControlsPane.add( "l_nazkon",l_nazkon );
    	textControlsPane.add( "w_nazkon",w_nazkon );
    	textControlsPane.add( "l_pogonsko",l_pogonsko );
    	textControlsPane.add( "w_pogonsko",w_pogonsko );
    	textControlsPane.add( "l_pogonskod",l_pogonskod );
    	textControlsPane.add( "w_pogonskod",w_pogonskod );
    	textControlsPane.add( "l_podbil",l_podbil );
    	textControlsPane.add( "w_podbil",w_podbil );
    	textControlsPane.add( "Cpodbil",Cpodbil );
    	textControlsPane.add( "l_dali_rj",l_dali_rj );
    	textControlsPane.add( "w_dali_rj",w_dali_rj );
    	textControlsPane.add( "por",por );
    	textControlsPane.add( "wcancel",wcancel );
    	textControlsPane.add( "whelp",whelp );
    	textControlsPane.add( "wok",wok );

    	setContentPane(textControlsPane);
	}

	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Puts every field back to the start values set in the constructor; always returns true.
	 */
	private boolean clear_data() {

		w_konto.setValue(new String(""));
    	w_nazkon.setValue(new String(""));
    	w_oznaka.setValue(new Integer("0"));
    	w_pogonsko.setValue(new Integer("0"));
    	w_pogonskod.setValue(new Integer("0"));
    	w_podbil.setValue(new Integer("0"));
    	w_dali_rj.setValue(new String("0"));

    return true;
	}	

	/**
	 * Rejects the delete unless the account is complete, its synthetic account exists in the
	 * working year, and neither tnalog nor tdnev has any row for it in the working or next year.
	 */
	private boolean ctrl_konto() {

		if(w_konto.getText().trim().length() == 0){
			w_konto.requestFocus();
			poruka.setText(Fun.Convert("Unos konta je obavezan ! "));
			return false;
		}

    	// Required length follows w_konto8: 6 digits, or 8 with the 8-digit setting.
    	int duznina = 6;
		if(w_konto8 == 1) {
			duznina = 8;
		}

		if(w_konto.getText().trim().length() < duznina){
			w_konto.requestFocus();
			poruka.setText(Fun.Convert("Unos "+duznina+" mjesta je obavezan ! "));
			return false;
		}

		// Synthetic key is the first three digits plus "00000"; account 123456 looks up 12300000,
		// only for godina equal to p_godina.
		try {
        	String sql =
        	"select * from tkontpl where " +
        	"      poduzece = "+p_poduzece+
        	" and godina   = "+p_godina+
        	" and konto    = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_konto.getText().substring(0,3)+"00000");
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == false) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Sintetički konto ne postoji !! "));
				w_konto.requestFocus();
    	    	stmt_read.close();
				return false;
			}
   	    	stmt_read.close();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

   		// Pads to 8 then cuts to 8: 6-digit 123456 becomes 12345600, while 8-digit 12345678
   		// becomes 1234567800 and is cut back to 12345678.
   		String ppp = w_konto.getText().trim() + "00";
   		ppp = ppp.substring(0,8);
   		
		// Any posting row in either year blocks the delete.
		try {
        	String sql =
        	"select * from tnalog where " +
        	"      poduzece = "+p_poduzece+
        	" and godina   between  "+p_godina+" and "+(Integer.parseInt(p_godina)+1)+
        	" and konto    = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, ppp);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == true) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Postoji promet na  kontu u nalozima !! "));
				w_konto.requestFocus();
    	    	stmt_read.close();
				return false;
			}
   	    	stmt_read.close();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		// Same test against the journal table; a row there blocks the delete too.
		try {
        	String sql =
        	"select * from tdnev where " +
        	"      poduzece = "+p_poduzece+
        	" and godina   between  "+p_godina+" and "+(Integer.parseInt(p_godina)+1)+
        	" and konto    = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, ppp);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == true) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Postoji promet na  kontu u dnevniku !! "));
				w_konto.requestFocus();
    	    	stmt_read.close();
				return false;
			}
   	    	stmt_read.close();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

   		return true;
	}
	
	/**
	 * Blank or 0 means no podbilanca and passes; any other value must exist in tpodbil for the
	 * company.
	 */
	private boolean ctrl_podbil() {

		if(w_podbil.getText().trim().length() == 0){
			return true;
		}

		if(w_podbil.getText().trim().compareTo("0") == 0){
			return true;
		}
		
		// The field text is pasted straight into the SQL, so this uses a plain Statement rather
		// than a parameter.
		try {
        	String sql =
        	"select * from tpodbil where " +
        	"      poduzece = "+p_poduzece+
        	" and podbil    = "+w_podbil.getText();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next() == false) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Podbilanca ne postoji !! "));
				w_podbil.requestFocus();
    	    	stmt_read.close();
				return false;
			}
   	    	stmt_read.close();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}
	
	/**
	 * Accepts only text that parses to 0 or 1; "x" fails parsing and 2 reaches the final message,
	 * both returning false.
	 */
	private boolean ctrl_rj() {

		if(w_dali_rj.getText().trim().length() == 0){
			w_dali_rj.requestFocus();
			poruka.setText(Fun.Convert("Unos rj je obavezan ( 0-ne ili 1-da) ! "));
			return false;
		}
		
		int duzina = 0;
		try {
			duzina = Integer.parseInt(w_dali_rj.getText().trim());
		}
		catch (Exception sqle) {
			w_dali_rj.requestFocus();
			poruka.setText(Fun.Convert("Rj može biti samo 0 ili 1 "));
			return false;
		}
		
		if(duzina == 1){
			return true;
		}

		if(duzina == 0){
			return true;
		}

		w_dali_rj.requestFocus();
		poruka.setText(Fun.Convert("Rj može biti samo 0 ili 1 "));
		return false;
	}
	
	
	/**
	 * Runs inside the OK handler's transaction with auto-commit off, so the delete is only kept
	 * once the handler commits.
	 */
	private boolean ins_data() {
		
		try {
			
	   		// For 6-digit accounts the key gets "00": 123456 deletes 12345600; with 8 digits the
	   		// field text is used as is.
	   		String ppp = "";
	   		if(w_konto8 == 0) {
		   		ppp = "00";
	   		}
			
			// Removes oznaka 2 rows for both years in one statement; zero matching rows is not an
			// error.
			PreparedStatement stmt = con.prepareStatement(
			"delete  from tkontpl   where                         "+
			"                             poduzece = "+p_poduzece+
			" and godina   between  "+p_godina+" and "+(Integer.parseInt(p_godina)+1)+
			" and konto    = ?"+
			" and oznaka   = 2"
			);
			stmt.setString(1, w_konto.getText()+ppp);
			stmt.executeUpdate();
			stmt.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText ("Podaci brisani");
		}
		catch (Exception sqle) {
			// Kept for the OK handler, which raises it as the exception it shows after rolling
			// back.
			werrmsg = sqle.getLocalizedMessage();
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}	
	
	/**
	 * Reads the company's tchk settings for program Gk01p01 and keeps column 5 of the first row as
	 * w_konto8. With no row, or on any error, w_konto8 keeps its previous value, and the method
	 * returns true either way.
	 */
	private boolean read_chk() {

  		try {
    		String sql =
    		"select * from tchk where  " +
    		" poduzece     = "+p_poduzece+
    		" and program  = 'Gk01p01' "+
    		" order by 1,2,3 ";
   	    	Statement stmt_read = con.createStatement();
   	    	ResultSet rs = stmt_read.executeQuery(sql);
   	    	// The break means only the first row in the order by 1,2,3 is ever used.
   	    	while( rs.next() != false) {
   	    		w_konto8 = Integer.parseInt(rs.getString(5));
   	    		break;
			}
   	    	rs.close();
   	    	stmt_read.close();
		}
  		catch (Exception sqle) {
  			sqle.printStackTrace();
  			System.out.println(sqle.getMessage());
  		}
  		return true;
	}

	/**
	 * Loads the account named by args[8] into the fields, or shows a red "Konto ne postoji"
	 * message when neither year has it.
	 */
	private boolean citaj_konto(String[] args) {

		try {
	   		String ppp = "";
	   		if(w_konto8 == 0) {
		   		ppp = "00";
	   		}
			
        	String sql =
        	"select * from tkontpl where " +
        	"      poduzece = "+p_poduzece+
        	" and godina   between  "+p_godina+" and "+(Integer.parseInt(p_godina)+1)+
        	" and konto    = ?"+
        	" and oznaka   =  2 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Same key rule as ins_data: with 6 digits, 123456 is looked up as 12345600.
			stmt_read.setString(1, args[8].trim()+ppp);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == false) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Konto ne postoji !! "));
    	    	stmt_read.close();
				return false;
			}
			
	    	// Only the first row is read; with no order by, which year's row comes first is up to
	    	// the database.
	    	w_nazkon.setValue(new String(rs.getString("nazkon")));
	    	w_pogonsko.setValue(new Integer(rs.getString("pogonsko")));
	    	w_pogonskod.setValue(new Integer(rs.getString("pogonskod")));
	    	w_podbil.setValue(new Integer(rs.getInt("podbil")));
	    	w_dali_rj.setValue(new String(rs.getString("dali_rj")));
	    	
   	    	stmt_read.close();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
   		return true;
	}	
	
	/**
	 * Expects at least nine arguments: company, level, warehouse, shop, year, status and operator
	 * in order, then args[8], the account read by the constructor.
	 */
	public static void main(String[] args) throws ParseException {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

    	/* KONFIGURACIJA */

		try {
			// A configuration failure is only printed; the options below then fall back to "N/A".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		helpDirectory   = IniXml.opcije.get("helpDirectory"        , "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory"        , "N/A");
		pdfDirectory    = IniXml.opcije.get("pdfDirectory"        , "N/A");
		acrobatpath   = IniXml.opcije.get("acrobatpath"          , "N/A");
		dbDriver        = IniXml.opcije.get("dbDriver"             , "N/A");
		dbUrl           = IniXml.opcije.get("dbUrl"                , "N/A");
		dbUser          = IniXml.opcije.get("dbUser"               , "N/A");
		dbPassword      = IniXml.opcije.get("dbPassword"           , "N/A");

			/*  BAZA  */

        try{
    		String databaseDriverName = dbDriver;
    		// If loading the driver or connecting fails, the error is shown and the window is not
    		// opened.
    		Class.forName(databaseDriverName).newInstance();
   	    	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch(Exception sqle) {
           	sqle.printStackTrace();
           	System.out.println(sqle.getMessage());
           	Fun.ErrDialog(null, sqle.getLocalizedMessage());
           	return;
            }

		// Built only after the connection is open, because the constructor queries it at once.
		JFrame frame = new Gk01p04_3(args);
		// Closes the shared connection when the window is closed.
		frame.addWindowListener(new WindowAdapter() {
	      public void windowClosing(WindowEvent e) {
	         	try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}		
	      }
		});
		frame.setVisible(true);	
	}
}
