/*
 * Opens a Swing window that shows one account row from tkontpl, read-only, and deletes that row
 * when the user confirms. main copies the command-line arguments into static fields, loads the ini
 * options and opens the shared static connection before it builds the frame. The constructor first
 * calls read_chk, which sets w_konto8 and so chooses between six- and eight-digit accounts. It
 * then uses args[8] to load the row through citaj_konto. The OK button runs ctrl_konto,
 * ctrl_podbil and ctrl_rj in that order and deletes through ins_data only if all three pass,
 * inside a single transaction on con.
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

public class Gk01p02_3 
				extends MyJFrame
				implements ActionListener
{
	private NumberFormat cijeli_brojevi;
	public static String w_prghelp		     = new String("Gk01p02_3");
	public static String helpDirectory       = "";
	public static String databaseDirectory   = "";
	public static String sNameOfPdf = new String("");
	public static String acrobatpath = new String("");
	public static String pdfDirectory     = "";
	public static String dbDriver    = "";
	public static String dbUrl       = "";
	public static String dbUser      = "";
	public static String dbPassword  = "";
	/**
	 * Shared by every query in the class; main opens it, the window-closing listener closes it,
	 * and the OK handler switches its auto-commit off and back on around the delete.
	 */
	public static Connection con;
//	Vars p (parametri rada)
	public static String p_poduzece = new String("0");
	/**
	 * The p_ values hold args[0] to args[6] as text; p_poduzece and p_godina are passed through
	 * Integer.parseInt for each query, so a non-numeric value sends that query into its catch
	 * block.
	 */
	public static String p_nivo = new String("0");
	public static String p_skladiste = new String("0");
	public static String p_trgovina = new String("0");
	public static String p_godina = new String("0");
	public static String p_status = new String("0");
	public static String p_operater = new String("");
//     JTextFields
	JLabel poruka;
	public Tpodbil_Combo       Cpodbil;
	public String werrmsg = "";
	public JFormattedTextField w_konto;
	public JFormattedTextField w_nazkon;
	public JFormattedTextField w_oznaka;
	public JFormattedTextField w_pogonsko;
	public JFormattedTextField w_pogonskod;
	public JFormattedTextField w_podbil;
	public JFormattedTextField w_dali_rj;
	/**
	 * Final, but only assigned partway through the constructor; the w_konto focus listener and the
	 * OK handler use it only once events arrive, by which time it is set.
	 */
	public final JButton wok;
    /**
     * Read from tchk by read_chk: 0 (also the value when that read fails) means six-digit
     * accounts, 1 means eight-digit. Mask width, the required length and the "00" padding all
     * depend on it.
     */
    static int w_konto8 = 0;


	public Gk01p02_3(String[] args)
		throws ParseException
	{
		super.setTitle(Fun.Convert("Brisanje analitičkog kontnog plana"));
		setSize(750,300);
		Fun.center(this);
//	Citaj opcije programa
		read_chk();	
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
        // Each asterisk in the mask accepts any character, so the name field takes free text up to
        // the mask length.
        MaskFormatter mf_naziv40 = new MaskFormatter("****************************************************************************************************************************************************************");
        // Built after read_chk has run, so w_konto8 is already known here; with w_konto8 == 1 the
        // eight-digit mask replaces the six-digit one.
        MaskFormatter konto = new MaskFormatter("######");
        if (w_konto8 == 1) {
            konto = new MaskFormatter("########");
        }
        MaskFormatter oznaka = new MaskFormatter("#");
        // The same DecimalFormat instance is given to both w_pogonsko and w_pogonskod.
        DecimalFormat pogonsko = new DecimalFormat("###0");
        DecimalFormat podbil = new DecimalFormat("##0");
        MaskFormatter dali_rj = new MaskFormatter("*");
		w_konto  = new JFormattedTextField(konto);
        w_nazkon = new JFormattedTextField(mf_naziv40);
        w_oznaka = new JFormattedTextField(oznaka);
        w_pogonsko = new JFormattedTextField(pogonsko);
        w_pogonskod = new JFormattedTextField(pogonsko);
        w_podbil = new JFormattedTextField(podbil);
        w_dali_rj = new JFormattedTextField(dali_rj);
		// Receives the podbil text field, the number 15 and the company number parsed from
		// p_poduzece, so p_poduzece must be numeric before the frame is built.
		Cpodbil = new Tpodbil_Combo(w_podbil,15,Integer.parseInt(p_poduzece));
        // Placeholder values; citaj_konto overwrites the name, pogonsko, podbil and dali_rj fields
        // when it finds the row.
        w_konto.setValue (new String(""));
        w_nazkon.setValue (new String(""));
        w_oznaka.setValue (new Integer("0"));
        w_pogonsko.setValue (new Integer("0"));
        w_pogonskod.setValue (new Integer("0"));
        w_podbil.setValue (new Integer("0"));
		w_dali_rj.setValue (new String("0"));
		JLabel l_konto      		= new JLabel(Fun.Convert("Konto"));
		JLabel l_nazkon      		= new JLabel(Fun.Convert("Naziv konta"));
		JLabel l_oznaka      		= new JLabel(Fun.Convert("Oznaka konta"));
		JLabel l_pogonsko      		= new JLabel(Fun.Convert("Pogonsko I"));
		JLabel l_pogonskod      		= new JLabel(Fun.Convert("Pogonsko II"));
		JLabel l_podbil      		= new JLabel(Fun.Convert("Podbilanca"));
		JLabel l_dali_rj      		= new JLabel(Fun.Convert("Da li se unosi RJ"));
		l_konto.setLabelFor(w_konto);
		l_nazkon.setLabelFor(w_nazkon);
		l_oznaka.setLabelFor(w_oznaka);
		l_pogonsko.setLabelFor(w_pogonsko);
		l_pogonskod.setLabelFor(w_pogonskod);
		l_podbil.setLabelFor(w_podbil);
		l_dali_rj.setLabelFor(w_dali_rj);
		
        w_konto.setToolTipText (Fun.Convert("Konto"));
        w_nazkon.setToolTipText (Fun.Convert("Naziv konta"));
        w_oznaka.setToolTipText (Fun.Convert("Oznaka konta"));
        w_pogonsko.setToolTipText (Fun.Convert("Pogonsko I"));
        w_pogonskod.setToolTipText (Fun.Convert("Pogonsko II"));
        w_podbil.setToolTipText (Fun.Convert("Podbilanca"));
        w_dali_rj.setToolTipText (Fun.Convert("Da li se unosi RJ 1-da 0-ne"));
		
		// The account comes from args[8], so main must receive at least nine arguments. In
		// eight-digit mode "00" is appended: an argument of 123456 is shown as 12345600.
		w_konto.setValue (new String(args[8].trim()));
        if (w_konto8 == 1) {
        	w_konto.setValue (new String(args[8].trim())+"00");
        }	
        // The boolean result is not checked; if the lookup finds no row or fails, the fields keep
        // the placeholder values set above.
        citaj_konto(args);
        // Every field is made read-only, so the user can only confirm or abandon deleting the
        // account passed in args.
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
		w_konto.requestFocus();
		// Disables the first child component of the combo, in line with the read-only fields.
		Cpodbil.getComponent(0).setEnabled(false);
//      Labels
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
        // selectAll is queued with invokeLater so it runs after Swing has finished handling the
        // focus or mouse event. Otherwise the caret placement from that event would clear the
        // selection again.
        w_podbil.addFocusListener(new FocusAdapter() {
                public void focusGained(final FocusEvent fe) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            JTextField txt = (JTextField) (fe.getSource());
                            txt.selectAll();
                        }
                    });
                };
        });
        w_podbil.addMouseListener(new MouseAdapter() {
                public void mouseReleased(final MouseEvent me) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            JTextField txt = (JTextField) (me.getSource());
                            txt.selectAll();                                                    }
                    });
                };
        });
		// The account field cannot be edited, so any focus it gains is passed straight to the OK
		// button.
		w_konto.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				wok.requestFocus();
			}
		});
//
//      Buttons
//
        JPanel  textControlsPane = new JPanel();
        wok      = new JButton("OK");
        JButton wcancel   = new JButton(Fun.Convert("Clear"));
        JButton whelp   = new JButton(Fun.Convert("Pomo}"));
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);
        // The three checks are chained: each runs only if the one before it returned true, and
        // each failure leaves its own text in poruka. Nothing touches the database for writing
        // unless all three pass.
        wok.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent e) 
                  {
                      poruka.setText(" ");
					  boolean l1 = ctrl_konto();
					  if(l1) { l1 = ctrl_podbil(); }
					  if(l1) { l1 = ctrl_rj(); }
    				  if (l1) {
    				  	  try {
                          // With auto-commit off, the delete in ins_data is either committed on
                          // success or rolled back, never left half-applied.
                          con.setAutoCommit(false);
    				  	  l1 = ins_data();
                          if (l1) {
                          // Disabling OK after a successful delete stops the same deletion from
                          // being sent again from this window.
                          wok.setEnabled(false);
                          con.commit();
                          } else {
                          con.rollback();
                          }
    				  	  }
    				  	  catch(Exception sqle)
    				  	  {
    				  	  // When an exception escapes, the transaction is rolled back, auto-commit
    				  	  // is restored and the message is shown in an error dialog. Exceptions
    				  	  // from these clean-up calls are ignored.
    				  	  try {
                          con.rollback();
                          con.setAutoCommit(true);
    				  	  System.out.println("rollback");
    				  	  Fun.ErrDialog(null,sqle.getLocalizedMessage());
    				  	  }
    				  	  catch(Exception ep){}
    				  	  }
                      // Reached after both success and failure, so the connection always returns
                      // to auto-commit before other code uses it.
                      try {
                      con.setAutoCommit(true);
                      }
                      catch(Exception ep){}
                      // Called only when all three checks passed, whether or not the delete itself
                      // succeeded.
                      Gk01p01.pomrefresh();
				      }
                  }
        } );
        // Only resets the displayed values; after that, pressing OK fails in ctrl_konto because
        // the account text is empty.
        wcancel.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent e) 
                  {
					  boolean l1 = clear_data();
                  }
        } );
        whelp.addActionListener(new  ActionListener() {
                 public void actionPerformed(ActionEvent event) {

                 // The help file path is helpDirectory followed by "/Gk01p02_3.pdf". It is handed
                 // to Fun.run as a one-element array, and any exception is only printed.
                 String[] ppp = new String[1];
                 ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
                 try {
                 hr.obradex.util.Fun.run(ppp); 
                 }
                 catch(Exception e) { e.printStackTrace();
                 }
                 }
         } );
        //  JPanel for messages
        JPanel por = new JPanel();
        por.setLayout (new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590,20));

        // Define constraints on components
        String [] constraints = {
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
          "whelp.left=wcancel.right+4"};
          // Each constraint string attaches an edge of a component, named by the key used in add
          // below, to the form or to another component. The value fields line up on
          // w_dali_rj.left, which sits 20 pixels right of the l_dali_rj label, so the width of
          // that label sets where the whole column of fields begins.
          XmFormLayout mfm = new XmFormLayout(constraints);
          mfm.setDebug(false);  // do not draw lines for form attachments
          textControlsPane.setLayout(mfm);
          textControlsPane.setPreferredSize(new Dimension(300,300));
          textControlsPane.add("l_konto",l_konto);
          textControlsPane.add("w_konto",w_konto);
          textControlsPane.add("l_nazkon",l_nazkon);
          textControlsPane.add("w_nazkon",w_nazkon);
          textControlsPane.add("l_pogonsko",l_pogonsko);
          textControlsPane.add("w_pogonsko",w_pogonsko);
          textControlsPane.add("l_pogonskod",l_pogonskod);
          textControlsPane.add("w_pogonskod",w_pogonskod);
          textControlsPane.add("l_podbil",l_podbil);
          textControlsPane.add("w_podbil",w_podbil);
          textControlsPane.add("Cpodbil",Cpodbil);
          textControlsPane.add("l_dali_rj",l_dali_rj);
          textControlsPane.add("w_dali_rj",w_dali_rj);
          textControlsPane.add("por",por);
          textControlsPane.add("wcancel",wcancel);
          textControlsPane.add("whelp",whelp);
          textControlsPane.add("wok",wok);

        //Put everything together.
        setContentPane(textControlsPane);
	}
         /**
          * Required by the ActionListener interface; each button has its own anonymous listener
          * instead.
          */
         public void actionPerformed(ActionEvent evt) {
         }
	     /**
	      * Sets the same placeholder values the constructor uses and always returns true.
	      */
	     private  boolean clear_data()
	     {
          w_konto.setValue (new String(""));
          w_nazkon.setValue (new String(""));
          w_oznaka.setValue (new Integer("0"));
          // The two pogonsko fields are reset to 0, as in the constructor.
          w_pogonsko.setValue (new Integer("0"));
          w_pogonskod.setValue (new Integer("0"));
          w_podbil.setValue (new Integer("0"));
          w_dali_rj.setValue (new String("0"));
          return true;
		 }
	     /**
	      * Checks run in order: the account is not empty, it has the full length, its synthetic
	      * parent exists in tkontpl, and no row in tnalog or tdnev uses it. The first failure sets
	      * poruka, moves focus to the account field and returns false. A database exception also
	      * returns false, but only prints the error.
	      */
	     private  boolean ctrl_konto()
	     {
         if (w_konto.getText().trim().length() == 0) {
         	 w_konto.requestFocus();
         	 poruka.setText(Fun.Convert("Unos konta je obavezan ! "));
         	 return false;
         }
         // The required length follows w_konto8: six characters by default, eight in eight-digit
         // mode.
         int duznina = 6;
         if (w_konto8 == 1) {
         	duznina = 8;
         }
         if (w_konto.getText().trim().length() < duznina) {
         	 w_konto.requestFocus();
         	 poruka.setText(Fun.Convert("Unos "+duznina+" mjesta je obavezan ! "));
         	 return false;
         }
		  try {
			  String sql =
			  "select * "+
			  "from tkontpl "+
			  "where "+
			  "     poduzece = ?"+
			  " and godina   = ?"+
			  " and konto    = ?";
			  PreparedStatement stmt_read = con.prepareStatement(sql);
			  stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			  stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			  // The parent key is the first three characters padded with five zeros, e.g. 123456
			  // becomes 12300000.
			  stmt_read.setString(3, w_konto.getText().substring(0,3)+"00000");
              ResultSet rs = stmt_read.executeQuery();
			  if (!rs.next()) {
	          poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Sintetički konto ne postoji !! "));
              w_konto.requestFocus();
              stmt_read.close();
              return false;
          }
          stmt_read.close();
		  }
         catch(Exception sqle)
         {
         	sqle.printStackTrace();
         	System.out.println(sqle.getMessage());
         	return false;
         }
		 // Builds the eight-character key used in the ledger tables. In six-digit mode 123456
		 // becomes 12345600. In eight-digit mode 12345600 becomes 1234560000, and the substring
		 // cuts it back to 12345600.
		 String ppp = w_konto.getText().trim() + "00";
		 ppp = ppp.substring(0,8);
		  try {
			  String sql =
			  "select * "+
			  "from tnalog "+
			  "where "+
			  "     poduzece = ?"+
			  " and godina   = ?"+
			  " and konto    = ?";
			  // Any matching row in tnalog is enough to block the delete; its columns are not
			  // read.
			  PreparedStatement stmt_read = con.prepareStatement(sql);
			  stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			  stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			  stmt_read.setString(3, ppp);
              ResultSet rs = stmt_read.executeQuery();
			  if (rs.next()) {
	          poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Postoji promet na  kontu u nalozima !! "));
              w_konto.requestFocus();
              stmt_read.close();
              return false;
          }
          stmt_read.close();
		  }
         catch(Exception sqle)
         {
         	sqle.printStackTrace();
         	System.out.println(sqle.getMessage());
         	return false;
         }
		  try {
			  String sql =
			  "select * "+
			  "from tdnev "+
			  "where "+
			  "     poduzece = ?"+
			  " and godina   = ?"+
			  " and konto    = ?";
			  // The same existence test against tdnev; true is returned only once all three
			  // queries have passed.
			  PreparedStatement stmt_read = con.prepareStatement(sql);
			  stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			  stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			  stmt_read.setString(3, ppp);
              ResultSet rs = stmt_read.executeQuery();
			  if (rs.next()) {
	          poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Postoji promet na  kontu u dnevniku !! "));
              w_konto.requestFocus();
              stmt_read.close();
              return false;
          }
          stmt_read.close();
          return true;
		  }
         catch(Exception sqle)
         {
         	sqle.printStackTrace();
         	System.out.println(sqle.getMessage());
         	return false;
         }
	     }
	     /**
	      * An empty value or "0" is accepted without a query; any other value must match a tpodbil
	      * row for the company. Text that Integer.parseInt rejects ends in the catch and returns
	      * false without setting a message.
	      */
	     private  boolean ctrl_podbil()
	     {
         if (w_podbil.getText().trim().length() == 0) {
        	return true;
         }
         if (w_podbil.getText().trim().compareTo("0") == 0) {
        	return true;
         }
		  try {
			  String sql =
			  "select * "+
			  "from tpodbil "+
			  "where "+
			  "     poduzece = ?"+
			  " and podbil    = ?";
			  PreparedStatement stmt_read = con.prepareStatement(sql);
			  stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			  stmt_read.setInt(2, Integer.parseInt(w_podbil.getText().trim()));
              ResultSet rs = stmt_read.executeQuery();
			  if (!rs.next()) {
	          poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Podbilanca ne postoji !! "));
              w_podbil.requestFocus();
              stmt_read.close();
              return false;
          }
          stmt_read.close();
          return true;
		  }
         catch(Exception sqle)
         {
         	sqle.printStackTrace();
         	System.out.println(sqle.getMessage());
         	return false;
         }
	     }
	     /**
	      * The one-character mask accepts any character, so the value is parsed here. Text that
	      * does not parse, such as "a", fails in the catch. A number that parses but is neither 0
	      * nor 1, such as "2", reaches the final message.
	      */
	     private  boolean ctrl_rj()
	     {
//       rj
         if (w_dali_rj.getText().trim().length() == 0) {
         	 w_dali_rj.requestFocus();
         	 poruka.setText(Fun.Convert("Unos rj je obavezan ( 0-ne ili 1-da) ! "));
         	 return false;
         }
         int duzina = 0;
         try {
         duzina = Integer.parseInt(w_dali_rj.getText().trim());
       }
       catch(Exception sqle)
	   {
	        w_dali_rj.requestFocus();
	        poruka.setText(Fun.Convert("Rj može biti samo 0 ili 1 "));
	        return false;
	   }
       if (duzina == 1) { return true; }
       if (duzina == 0) { return true; }
	   w_dali_rj.requestFocus();
	   poruka.setText(Fun.Convert("Rj može biti samo 0 ili 1 "));
	   return false;
	   }
	   /**
	    * Deletes the tkontpl row for the company, the year and the displayed account, and sets a
	    * success message. Any exception is printed, shown in an error dialog and turned into
	    * false, which makes the OK handler roll back.
	    */
	   private boolean ins_data()
	   {
	   try
       {
		  String ppp = "";
		  // In six-digit mode "00" is appended, so the displayed 123456 is deleted as key
		  // 12345600. In eight-digit mode the displayed text is used as it is.
		  if (w_konto8 == 0) {
		  ppp = "00";
		  }
		  PreparedStatement stmt = con.prepareStatement(
          "delete  "+
          " from tkontpl "+
          "  where "+
          "                         poduzece = ?"+
          " and godina   = ?"+
          " and konto    = ?");
		  stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
		  stmt.setInt(2, Integer.parseInt(p_godina.trim()));
		  stmt.setString(3, w_konto.getText()+ppp);
   		  // The affected-row count is not read, so true is returned whenever the statement runs
   		  // without an exception.
   		  stmt.executeUpdate();
   		  stmt.close();
   		  poruka.setForeground(Color.green.darker());
   		  poruka.setText("Podaci brisani");
          return true;
       }
       catch(Exception sqle)
       {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         Fun.ErrDialog(null,sqle.getLocalizedMessage());
         return false;
       }
    }
    /**
     * Reads the tchk rows for this company and program 'Gk01p01', ordered by their first three
     * columns, and uses only the first row. The fifth column of that row, parsed as an integer,
     * becomes w_konto8.
     */
    private boolean read_chk()
 	{
	  try {
		  String sql =
		  "select * "+
		  "from tchk "+
		  "where  poduzece     = ?"+
		  " and program  = 'Gk01p01' "+
		  " order by 1,2,3 ";
		  PreparedStatement stmt_read = con.prepareStatement(sql);
		  stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
          ResultSet rs = stmt_read.executeQuery();

    	  if(rs.next()) {
        	// If no row exists or parsing throws, w_konto8 keeps its current value, so the window
        	// stays in six-digit mode unless it was already set.
        	w_konto8   = Integer.parseInt(rs.getString(5));
          }
          rs.close();
          stmt_read.close();

      }
    catch(Exception sqle)	
    {
    	sqle.printStackTrace();
    	System.out.println(sqle.getMessage());
    }
      // Returns true even when the read failed; the constructor does not check the result.
      return true;
 	}
    /**
     * Looks up the tkontpl row for the company, the year and the account from args[8], requiring
     * oznaka = 2. It copies name, pogonsko, pogonskod, podbil and dali_rj into the fields. It
     * returns false without filling the fields when no row matches or when any step throws.
     */
    private boolean citaj_konto(String[] args)
 	{
	  try {
		  String ppp = "";
          // In six-digit mode "00" is added to args[8], so 123456 is looked up as 12345600; in
          // eight-digit mode args[8] is used unchanged.
          if (w_konto8 == 0) {
	         ppp = "00";
          }
		  String sql =
		  "select * "+
		  "from tkontpl "+
		  "where "+
		  "     poduzece = ?"+
		  " and godina   = ?"+
		  " and konto    = ?"+
		  " and oznaka   =  2 ";

		  PreparedStatement stmt_read = con.prepareStatement(sql);
		  stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		  stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
		  stmt_read.setString(3, args[8].trim()+ppp);
          ResultSet rs = stmt_read.executeQuery();
		  if (!rs.next()) {
	          poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Konto ne postoji !! "));
              stmt_read.close();
              return false;
	      }
		  w_nazkon.setValue (new String(rs.getString("nazkon")));     
		  // The pogonsko columns are read as strings and converted with new Integer, so a value
		  // that is not an integer throws and ends in the catch block.
		  w_pogonsko.setValue (new Integer(rs.getString("pogonsko")));
		  w_pogonskod.setValue (new Integer(rs.getString("pogonskod")));
		  // podbil is read with getInt, unlike the two pogonsko columns.
		  w_podbil.setValue (new Integer(rs.getInt("podbil")));
		  w_dali_rj.setValue (new String(rs.getString("dali_rj")));
          stmt_read.close();
		  return true;
      }
    catch(Exception sqle)	
    {
    	sqle.printStackTrace();
    	System.out.println(sqle.getMessage());
    	return false;
    }
 	}
	 /**
	  * Entry point. It needs the first seven arguments for the p_ fields, and the constructor also
	  * reads args[8] as the account, so at least nine arguments are required.
	  */
	 public static void main(String[] args)
				throws ParseException
	{
	   	p_poduzece       = args[0];
		p_nivo           = args[1];
		p_skladiste      = args[2];
		p_trgovina       = args[3];
		p_godina         = args[4];
		p_status         = args[5];
		p_operater       = args[6];

        try {
	    // A failure here is only printed; the lookups below then run against whatever options
	    // IniXml.opcije holds.
	    IniXml.IniXml();
      }
      catch(Exception ep)	
      {
    	ep.printStackTrace();
      }
	  // Each option falls back to "N/A" when the key is missing.
	  helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A");
	  databaseDirectory     = IniXml.opcije.get("databaseDirectory", "N/A");
	  pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A");
	  acrobatpath     = IniXml.opcije.get("acrobatpath", "N/A");
	  dbDriver    = IniXml.opcije.get("dbDriver", "N/A");
	  dbUrl       = IniXml.opcije.get("dbUrl", "N/A");
	  dbUser      = IniXml.opcije.get("dbUser", "N/A");
	  dbPassword  = IniXml.opcije.get("dbPassword", "N/A");
      try {
        String databaseDriverName = dbDriver;
		// If the driver or connection fails, the error is shown and the window is not opened.
		Class.forName(databaseDriverName).newInstance();
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
     }
    catch(Exception sqle)	
    {
    	sqle.printStackTrace();
    	System.out.println(sqle.getMessage());
    	Fun.ErrDialog(null, sqle.getLocalizedMessage());
    	return;
    }

    // The connection is open at this point, which the constructor needs, because read_chk and
    // citaj_konto query the database while the window is being built.
    JFrame frame = new Gk01p02_3(args);
    // Closes the shared connection when the window is closed; an exception from close is only
    // printed.
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
  	   try {
   	   	con.close();
   	   }
  	   catch(Exception sqle)
   	   {
   	    	sqle.printStackTrace();
   	    	System.out.println(sqle.getMessage());
   	   }
      }
    });
    frame.setVisible(true);
	}
}
