/*
 * Shows one existing indicator record from table tindik in a read-only form and deletes it when OK
 * is pressed. The constructor takes the key parts from args, reads connection settings from the
 * ini options, opens a JDBC connection, fills the indicator and customer/supplier fields from
 * args[7] and args[8], then loads the rest of the row for display. The OK handler wraps ins_data
 * in a manual transaction: ins_data re-reads the row, deletes it if it is still there, and reports
 * the result in the message label. The parent window is then refreshed. bindKey is the single
 * place where the five key values are bound, so the display read, the existence check and the
 * delete all target the same row.
 */
package hr.obradex.sk.sk03p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tvrkam_Combo;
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
import java.text.NumberFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * The frame's own actionPerformed does nothing; each button has its own anonymous listener.
 */
public class Sk03p02_3 extends MyJFrame implements ActionListener {
  private NumberFormat cijeli_brojevi;
  /**
   * Base name of the help file; the Help button opens helpDirectory + "/" + w_prghelp + ".pdf".
   */
  public String w_prghelp = "Sk03p02_3";
 
	public	String		helpDirectory		=	"";
 public	String		databaseDirectory	=	"";
 public  String        sNameOfPdf          = "";
/* ini file */
 public	String		acrobatpath			=	"";
 public	String		pdfDirectory		=	"";
 public	String		dbDriver			=	"";
 public	String		dbUrl				=	"";
 public	String		dbUser				=	"";
 public	String		dbPassword			=	"";
 
  /**
   * Opened in the constructor, used by every query and by the OK transaction, and closed by the
   * window-closing listener. If getConnection throws, con stays null because the exception is only
   * printed.
   */
  public Connection con;  
  
  /**
   * These are filled from args[0]..args[6]. Of them, p_poduzece, p_godina and p_trgovina form the
   * first three key columns in bindKey.
   */
  public   String   p_poduzece   ="0";
  public   String   p_nivo       ="0";
  public   String   p_skladiste  ="0";
  public   String   p_trgovina   ="0";
  public   String   p_godina     ="0";
  public   String   p_status     ="0";
  public   String   p_operater   ="";

JLabel poruka;

Tkonto_ComboSk  Ckonto;
JFormattedTextField  w_indikator;
  JFormattedTextField w_kupdob;
  JFormattedTextField  w_konto;
  JFormattedTextField  w_kam;
  JRadioButton        w_duguje;
  JRadioButton      w_potrazuje;
  Tvrkam_Combo      Cvrkam;
  
  int w_godina,w_poduzece;
  
    String          werrmsg = ""; 
    Sk03p02   parent;
  
/**
 * args must hold at least nine entries: args[0]..args[6] are the context values, args[7] is the
 * indicator number and args[8] is the customer/supplier code.
 */
public Sk03p02_3(String[] args,Sk03p02 ref) {
    super.setTitle("Brisanje indikatora");
	
	parent  = ref ;
    p_poduzece   = args[0];
    p_nivo       = args[1];
    p_skladiste  = args[2];
    p_trgovina   = args[3];
    p_godina     = args[4];
    p_status     = args[5];
	p_operater   = args[6];
	
		try{
			// If loading the ini fails, the trace is printed and the option lookups below still
			// run.
			IniXml.IniXml();
		}catch(Exception ep){
			ep.printStackTrace();
		}
		helpDirectory 		= IniXml.opcije.get("helpDirectory",		"N/A");
		databaseDirectory 	= IniXml.opcije.get("databaseDirectory", 	"N/A");
		pdfDirectory		= IniXml.opcije.get("pdfDirectory",			"N/A");
		acrobatpath			= IniXml.opcije.get("acrobatpath",			"N/A");
		dbDriver			= IniXml.opcije.get("dbDriver",				"N/A");
		dbUrl     			= IniXml.opcije.get("dbUrl",				"N/A");
		dbUser     			= IniXml.opcije.get("dbUser",				"N/A"); 
		dbPassword    		= IniXml.opcije.get("dbPassword",			"N/A");

  try {
    String databaseDriverName = dbDriver;
    // Loads and instantiates the driver class named in the ini before asking DriverManager for a
    // connection.
    Class.forName(databaseDriverName).newInstance();
    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

  } catch (Exception  sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }
  addWindowListener(new WindowAdapter() {
    public void windowClosing(WindowEvent e) {
      try {
        con.close();
      } catch (Exception  sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
    }
  });
     setLocation(110, 130);
     setSize(550, 280);

     cijeli_brojevi = NumberFormat.getIntegerInstance();
     cijeli_brojevi.setGroupingUsed(false);
    
     cijeli_brojevi = NumberFormat.getIntegerInstance();
     cijeli_brojevi.setGroupingUsed(false);
  
       javax.swing.text.MaskFormatter mf_naziv1   = null;
    
    try {
                      mf_naziv1   = new  javax.swing.text.MaskFormatter("*");
    } catch (  java.text.ParseException e1) {
                      e1.printStackTrace();
    }
   

       // "#0" formats whole numbers without grouping, so an indicator of 5 is shown and later read
       // back by bindKey as "5".
       DecimalFormat findikator = new DecimalFormat("#0");
       DecimalFormat fkonto = new DecimalFormat("######");
       DecimalFormat f_kam         = new DecimalFormat("#0");

       w_indikator = new  JFormattedTextField(findikator);
       w_kupdob = new  JFormattedTextField(mf_naziv1);
       w_konto = new  JFormattedTextField(fkonto);
       w_kam        = new JFormattedTextField(f_kam);

       w_indikator.setValue(new Integer(0));
       w_kupdob.setValue(new String(""));
       w_konto.setValue(new Integer(0));
       w_kam.setValue(new Integer(0));

       // The combos are tied to the konto and kam text fields and scoped to the company.
       Ckonto       = new Tkonto_ComboSk(w_konto,15,p_poduzece);
       Cvrkam       = new Tvrkam_Combo(w_kam,15,p_poduzece);

        JLabel  l_indikator = new JLabel (Fun.Convert("Indikator"));
        JLabel  l_kupdob = new JLabel (Fun.Convert("Kupci / Dobavlja\u010di"));
        JLabel  l_konto = new JLabel (Fun.Convert("Konto"));
        JLabel  l_kam        = new JLabel(Fun.Convert("Kamate"));

        l_indikator.setLabelFor(w_indikator);
        l_kupdob.setLabelFor(w_kupdob);
        l_konto.setLabelFor(w_konto);
        l_kam.setLabelFor(w_kam);

        w_indikator.setToolTipText(Fun.Convert("Indikator"));
        w_kupdob.setToolTipText(Fun.Convert("Vrsta simbola K-kupci, D-dobavlja\u010di "));
        w_konto.setToolTipText(Fun.Convert("Konto"));
        w_kam.setToolTipText(Fun.Convert("Kamate  "));
        
        // Throws NumberFormatException if p_poduzece is not a plain integer string.
        w_poduzece = (new Integer(p_poduzece)).intValue();

        w_indikator.setColumns(2);
        w_kupdob.setColumns(1);
        w_konto.setColumns(6);
        w_kam.setColumns(2);

        w_duguje      = new JRadioButton("Duguje");
        w_potrazuje  = new JRadioButton("Potra\u017euje");

        ButtonGroup  group   = new ButtonGroup();
        group.add(w_duguje);
        group.add(w_potrazuje);

        poruka = new JLabel (" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());
        
        JPanel   textControlsPane = new JPanel();

      JButton wok = new JButton("OK");
      JButton wcancel = new JButton(Fun.Convert("Clear"));
      JButton whelp = new JButton(Fun.Convert("Pomo}"));
      
      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_C);
      whelp.setMnemonic(KeyEvent.VK_H);

       // These overwrite the zero/empty defaults set above; args[7] must parse as an integer.
       w_indikator.setValue(new Integer(args[7]));
       w_kupdob.setValue(new String(args[8]));

       // Everything except the buttons is locked, because the form only confirms which record will
       // be deleted.
       w_kupdob.setEditable(false);
       w_konto.setEditable(false);
       w_kam.setEditable(false);
       w_duguje.setEnabled(false);
       w_potrazuje.setEnabled(false);
       Ckonto.getComponent(0).setEnabled(false);

    // ucitaj postojeci indikator za prikaz
    try {
        // Reads the record that is about to be deleted so its account, debit/credit side and
        // interest code can be shown.
        String sql = "select * from tindik "+
                                   " where poduzece = ?"+
                                   "   and godina   = ?"+
                                   "   and oj       = ?"+
                                   "   and indik    = ?"+
                                   "   and kupdob   = ?";

        PreparedStatement  stmt_read = con.prepareStatement(sql);
        bindKey(stmt_read);
        ResultSet rs = stmt_read.executeQuery();
        // Only the first matching row is used. A dugpot of 1 selects Duguje, and any other value
        // selects Potražuje.
        if (rs.next()) {
           w_konto.setValue(new Integer(rs.getInt("konto")));

           int  w_dugpot = rs.getInt("dugpot");
           if (w_dugpot == 1) w_duguje.setSelected(true);
           else w_potrazuje.setSelected(true);

           w_kam.setValue(new Integer(rs.getInt("kam")));

        } else {
              // With no matching row, the fields keep their defaults and the message turns red.
              poruka.setForeground(Color.red);
              poruka.setText("Podaci misteriozno nestali");
        }
        stmt_read.close();
    } catch (Exception  sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
    }


        w_indikator.setEditable(false);
        w_indikator.setColumns(2);
        w_konto.setColumns(6);
        w_konto.requestFocus();

        wok.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {

                poruka.setText(" ");
                try {
                  // Autocommit is switched off so the delete runs inside an explicit transaction
                  // that is committed below.
                  con.setAutoCommit(false);
                    ins_data();
                  con.commit();
                } catch(Exception  sqle) {
                        try {
                          // ins_data catches its own exceptions and returns false, so this branch
                          // is reached only when setAutoCommit(false) or commit throws.
                          con.rollback();
                          con.setAutoCommit(true);
                            System.out.println("rollback");
                            Fun.ErrDialog(null,sqle.getLocalizedMessage());
                        } catch(Exception e2) {}
              }
              try {
                // Autocommit is restored whether the transaction committed or rolled back.
                con.setAutoCommit(true);
              } catch (Exception e2) {}

              // The parent list is refreshed, and OK is disabled after every attempt, successful
              // or not, so the same record cannot be submitted twice from this window.
              parent.pomrefresh();
              wok.setEnabled(false);

              } });

      wcancel.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
                // Only resets the on-screen account field to 0; it does not touch the database.
                clear_data();
              } });
              whelp.addActionListener(new ActionListener() {
        	      public void actionPerformed(ActionEvent A)  {
        	          String[] ppp = new String[1];
        	          // Passes the help PDF path to Fun.run as a one-element array.
        	          ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
        	          try {
        	            Fun.run(ppp);
        	          }catch(Exception e) {
        	            e.printStackTrace();
        	          }
        	        } });
      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(590, 20));

      // Each constraint places a component by the name it is registered under in
      // textControlsPane.add, relative to the form or to other named components.
      String  constraints[] = {
              "l_indikator.top=form.top+35",
              "l_indikator.left=form.left+40",
              "w_indikator.top=l_indikator.top",
              "w_indikator.left=l_indikator.right+20",
              
              "l_kupdob.top=l_indikator.bottom+15",
              "l_kupdob.left=l_indikator.left",
              "w_kupdob.top=l_kupdob.top",
              "w_kupdob.right=w_konto.right",
              
              "l_konto.top=l_kupdob.bottom+15",
              "l_konto.left=l_kupdob.left",
              "w_konto.top=l_konto.top",
              "w_konto.left=w_indikator.left",
              "Ckonto.vcenter=w_konto.vcenter",
              "Ckonto.left=w_konto.right+10",

              "l_kam.top=l_konto.bottom+15",
              "l_kam.left=l_konto.left",
              "w_kam.top=l_kam.top",
              "w_kam.left=w_konto.left",
              "Cvrkam.vcenter=w_kam.vcenter",
              "Cvrkam.left=Ckonto.left",

              "w_duguje.top=w_kam.bottom+15",
              "w_duguje.left=form.hcenter-75",
              "w_potrazuje.top=w_duguje.top",
              "w_potrazuje.left=w_duguje.right+20",

              "por.bottom=wcancel.top-4",
              "por.hcenter=form.hcenter",

              "wok.bottom=form.bottom-8",
              "wok.right=form.hcenter-50" ,
              "wcancel.bottom=wok.bottom" ,
              "wcancel.top=wok.top",
              "wcancel.left=wok.right+4" ,
                            
              "whelp.bottom=wcancel.bottom" ,
              "whelp.top=wcancel.top",
              "whelp.left=wcancel.right+4" };

      XmFormLayout mfm = new XmFormLayout(constraints);
      mfm.setDebug(false);

      textControlsPane.setLayout(mfm);
      textControlsPane.setPreferredSize(new Dimension(300, 280));
      // These string names must match the names used in the constraints array.
      textControlsPane.add("l_indikator",l_indikator);
      textControlsPane.add("w_indikator",w_indikator);

      textControlsPane.add("l_kupdob",l_kupdob);
      textControlsPane.add("w_kupdob",w_kupdob);

      textControlsPane.add("l_konto",l_konto);
      textControlsPane.add("w_konto",w_konto);
      textControlsPane.add("Ckonto",Ckonto);

      textControlsPane.add("l_kam",l_kam);
      textControlsPane.add("w_kam",w_kam);
      textControlsPane.add("Cvrkam",Cvrkam);

      textControlsPane.add("w_duguje",w_duguje);
      textControlsPane.add("w_potrazuje",w_potrazuje);

      textControlsPane.add("por",por);

      textControlsPane.add("wcancel",wcancel);
      textControlsPane.add("whelp",whelp);
      textControlsPane.add("wok",wok);


      setContentPane(textControlsPane);
      Fun.center(this);

}  
  
    @Override
    public void actionPerformed(ActionEvent e) {
  }

  /**
   * Binds the five key parameters in a fixed order: poduzece, godina, oj (taken from p_trgovina),
   * indik (the text of w_indikator) and kupdob. Numeric parts are trimmed before parsing, so " 12
   * " binds as 12. A non-numeric value throws NumberFormatException.
   */
  private void bindKey(PreparedStatement ps) throws java.sql.SQLException {
      ps.setInt(1, Integer.parseInt(p_poduzece.trim()));
      ps.setInt(2, Integer.parseInt(p_godina.trim()));
      ps.setInt(3, Integer.parseInt(p_trgovina.trim()));
      ps.setInt(4, Integer.parseInt(w_indikator.getText().trim()));
      ps.setString(5, w_kupdob.getText().trim());
  }

  private boolean clear_data() {
      // Zero is the same default the account field gets when the form is built.
      w_konto.setValue(new Integer(0));
      w_konto.requestFocus();
    return true;
  }

  /**
   * Prepares the delete first, then runs a select with the same key. The delete is executed only
   * if that select finds a row. Returns true after a delete, and false when the row is gone or any
   * exception occurs. Exceptions are printed and shown in an error dialog rather than thrown.
   */
  private boolean ins_data() {

      try {
        /* provjeri da li vec postoji takav indikator */
        PreparedStatement stmt = con.prepareStatement("delete from tindik "+
                               "                where poduzece =  ?"+
                               " and   godina   =  ?"+
                               " and   oj       =  ?"+
                               " and   indik    =  ?"+
                               " and   kupdob   =  ?"
                        );
        // Binding the delete with the same bindKey as the select guarantees the existence check
        // and the delete use identical key values.
        bindKey(stmt);
        String sql = "select * from tindik "+
                               " where poduzece =  ?"+
                               " and   godina   =  ?"+
                               " and   oj       =  ?"+
                               " and   indik    =  ?"+
                               " and   kupdob   =  ?";
        
        
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    bindKey(stmt_read);
      	ResultSet rs = stmt_read.executeQuery();   

        // Only the presence of a row matters here; none of its columns are read before the delete
        // runs.
        if (rs.next()) { /* podaci su pronadjeni u bazi */
			   stmt.executeUpdate();
               poruka.setForeground(Color.green.darker());
               poruka.setText("Podaci brisani !");
			   stmt_read.close();
               return true;
        }  else {
        
               // The red message signals that the row vanished between opening the form and
               // pressing OK.
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("Indikator misteriozno nestao !! "));
			   stmt_read.close();
               return false;
        }
      } catch (Exception  sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              Fun.ErrDialog(null, sqle.getLocalizedMessage());
              return false;
      }
  }


  /**
   * Takes the parent reference as a second parameter, so this is an ordinary static helper rather
   * than a JVM entry point. It builds the frame and shows it.
   */
  public static void main(String[] args,Sk03p02 ref) {
    Sk03p02_3 frame = new Sk03p02_3(args,ref);
    frame.setVisible(true);
  }
}
