/*
 * A Swing form that adds one row to f_tclan for a company, partner code and f_tsprave code, with
 * start and end dates, a description and a status. The constructor reads settings and a connection
 * from IniXml and builds the fields, laid out by XmFormLayout through component names. Pressing OK
 * runs ctrl_flds, which checks that the partner and f_tsprave codes exist for the company, and
 * then ins_data inside a transaction. ins_data refuses the insert while a status 0 row exists for
 * the same company, partner and code. After OK passes the checks, and when the window closes, the
 * parent's pomrefresh is called.
 */
package hr.obradex.ft.ft02p01;

import hr.obradex.util.F_Tsprave_Combo;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Frame whose fields hold the connection and the input widgets that the OK handler, ctrl_flds and
 * ins_data read in turn.
 */
public class Ft02p01_1 extends MyJFrame {
    private static final long serialVersionUID = 1L;
    public String w_prghelp = "Ft02p01_1";
    public String helpDirectory="";
    public String databaseDirectory="";
    public String sNameOfPdf="";
    public String acrobatpath="";
    public String pdfDirectory="";
    public String dbDriver="";
    public String dbUrl="";
    public String dbUser="";
    public String dbPassword="";
    /**
     * Shared by both lookups and the insert; the OK handler switches its auto-commit off around
     * ins_data and back on afterwards.
     */
    public Connection con;
    /**
     * ins_data cuts date text at fixed positions (day 0-1, month 3-4, year from 6), so any
     * configured format must keep that layout for the insert dates to convert.
     */
    String dateFormat="";
    
    /**
     * These defaults are always replaced from args in the constructor; p_poduzece is parsed as an
     * int in every query, so it must hold digits.
     */
    public String p_poduzece="0";
    public String p_nivo="0";
    public String p_skladiste="0";
    public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";

    /**
     * Single status line: dark green for success, red for validation or duplicate errors.
     */
    JLabel poruka;

    Ft02p01 parent;
    /**
     * Self-reference so the anonymous listeners can hide and close this frame.
     */
    Ft02p01_1 frame;

    String werrmsg = "";

    JFormattedTextField w_sifpart;
    JFormattedTextField w_sifsp;
    JFormattedTextField w_datumod;
    JFormattedTextField w_datumdo;
    JFormattedTextField w_opis;
    JFormattedTextField w_status;
    public Tpartner_Combo Csifpart;
    public F_Tsprave_Combo Csifsp;
    
    /**
     * Scratch values for the text-to-SQL date conversion in ins_data, overwritten for each of the
     * two dates.
     */
    public String ddd;
    public String dday;
    public String dmonth;
    public String dyear;
    
  	public String novi_datum;

    /**
     * args must have at least seven elements in the order company, nivo, skladiste, trgovina,
     * godina, status, operater; fewer throws ArrayIndexOutOfBoundsException before the window is
     * built.
     */
    public Ft02p01_1(String args[],Ft02p01 prnt) {

 	super.setTitle("Unos \u010dlanarina");
         
       		frame = this;
       		parent = prnt;
     		p_poduzece=args[0];
     		p_nivo=args[1];
     		p_skladiste=args[2];
     		p_trgovina=args[3];
	 	p_godina=args[4];
     		p_status=args[5];
     		p_operater=args[6];

  	try {
  	    	// A failure here is only printed, and the option reads below still run.
  	    	IniXml.IniXml();
  	}
  	catch (Exception ep) {
  	    	ep.printStackTrace();
  	}

    helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
   	databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
   	pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
   	acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
   	dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    
	// Obtained once per frame and used for every check and insert this frame makes.
	con = IniXml.getConnection();
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                // Closing always asks the parent to refresh its data; any exception from it,
                // including a null parent, is swallowed so the close still proceeds.
                try{
                    	parent.pomrefresh();
                     } catch (Exception e1){
                     } 
            }
        }
                         );
        
     setSize(600, 300);
        //Center the frame on the screen
     Fun.center(this);
       //Create the field formatters
    MaskFormatter f_opis = null;
    // Pattern "#####0" formats whole numbers without grouping and with at least one digit, so a
    // code of 0 shows as "0".
    DecimalFormat f_sifpart  = new DecimalFormat("#####0");
    DecimalFormat f_sifsp  = new DecimalFormat("#####0");
    DecimalFormat f_status      = new DecimalFormat("#####0");

       
       try{
        // Each asterisk in a MaskFormatter accepts any character, so the mask length caps the
        // description; if construction fails f_opis stays null and the field gets no formatter.
        f_opis = new MaskFormatter("************************************************************************************************************************");
       } catch (ParseException e){
       }
 

   //Create a text control for w_sifpart
     w_sifpart = new JFormattedTextField(f_sifpart);
     // Zero is the empty value; ctrl_flds looks it up like any other code, so it passes only if
     // such a partner row exists.
     w_sifpart.setValue(new Integer(0));
     w_sifpart.setHorizontalAlignment(JTextField.RIGHT);
     JLabel l_sifpart = new JLabel("Korisnik");
     l_sifpart.setLabelFor(w_sifpart);
     w_sifpart.setToolTipText("\u0160ifra korisnika");
     w_sifpart.setColumns(6);
     Csifpart = new Tpartner_Combo(w_sifpart, 15,p_poduzece);

   //Create a text control for w_sifsp
     w_sifsp = new JFormattedTextField(f_sifsp);
     w_sifsp.setValue(new Integer(0));
     w_sifsp.setHorizontalAlignment(JTextField.RIGHT);
     JLabel l_sifsp = new JLabel("Sprava-usluga");
     l_sifsp.setLabelFor(w_sifsp);
     w_sifsp.setToolTipText("Usluga ili sprava za koju se koristi \u010dlanarina");
     w_sifsp.setColumns(6);
     // The company string is parsed here too, so a non-numeric p_poduzece throws while the form is
     // being built.
     Csifsp = new F_Tsprave_Combo(w_sifsp, 15,Integer.parseInt(p_poduzece));

   //Create a text control for w_datumod
     w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     // Each date field gets its own SimpleDateFormat from the configured pattern and starts at
     // today.
     w_datumod.setValue(new Date());
     w_datumod.setHorizontalAlignment(JTextField.LEFT);
     JLabel l_datumod = new JLabel("Po\u010detak");
     l_datumod.setLabelFor(w_datumod);
     w_datumod.setToolTipText("Od datuma");
     w_datumod.setColumns(6);

   //Create a text control for w_datumdo
     w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_datumdo.setValue(new Date());
     w_datumdo.setHorizontalAlignment(JTextField.LEFT);
     JLabel l_datumdo = new JLabel("Kraj");
     l_datumdo.setLabelFor(w_datumdo);
     w_datumdo.setToolTipText("Kraj va\u017eenja \u010dlanarine");
     w_datumdo.setColumns(6);

   //Create a text control for w_opis
     w_opis = new JFormattedTextField(f_opis);
     w_opis.setValue(new String(""));
     JLabel l_opis = new JLabel("Opis");
     l_opis.setLabelFor(w_opis);
     w_opis.setToolTipText("Opis");
     w_opis.setColumns(30);

   //Create a text control for w_status
     w_status = new JFormattedTextField(f_status);
     w_status.setValue(new Integer(0));
     w_status.setHorizontalAlignment(JTextField.RIGHT);
     JLabel l_status = new JLabel("Status");
     l_status.setLabelFor(w_status);
     w_status.setToolTipText("Status \u010dlanarine 0-aktivna");
     w_status.setColumns(6);

     w_sifpart.requestFocusInWindow();

     poruka = new JLabel(" ");
     poruka.setHorizontalAlignment(JLabel.CENTER);
     // Default colour; ins_data restores it before each insert attempt because errors switch it to
     // red.
     poruka.setForeground(Color.green.darker());

     JPanel textControlsPane = new JPanel();
     JButton wok = new JButton("OK");
     JButton wcancel = new JButton(Fun.Convert("Clear"));
     JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
     JButton whelp = new JButton(Fun.Convert("Pomo}"));
     wok.setMnemonic(KeyEvent.VK_O);
     wcancel.setMnemonic(KeyEvent.VK_C);
     wizlaz.setMnemonic(KeyEvent.VK_I);
     whelp.setMnemonic(KeyEvent.VK_H);


    // OK flow: clear the message, validate, insert under a manual transaction, restore
    // auto-commit, refresh the parent.
    wok.addActionListener(
            new ActionListener()
                {
                 public void actionPerformed(ActionEvent e)
                 {
                  	poruka.setText(" ");
                  	// Validation failure leaves its red message and skips the transaction and the
                  	// parent refresh.
                  	if(!ctrl_flds()) return;
                  	try{
                         // Auto-commit is off so the duplicate check and the insert share one
                         // transaction; a false return from ins_data (duplicate) still commits,
                         // but nothing was written.
                         con.setAutoCommit(false);
                      	  ins_data();
                         con.commit();
                  	} catch (Exception sqle) {
                  	  // ins_data rethrows any failure as a RuntimeException, which lands here: the
                  	  // work is rolled back and the message shown in an error dialog.
                  	  try{
                              con.rollback();
                              con.setAutoCommit(true);
                              System.out.println("rollback");
                              Fun.ErrDialog(null,sqle.getLocalizedMessage());
                         } catch(Exception e1) { }
                  	}
                  	try{
                       	// Runs on both success and failure paths, so the connection goes back to
                       	// auto-commit for the next press.
                       	con.setAutoCommit(true);
                  	} catch (Exception e1) { }
                     try{
                       	// Runs after every OK press that passed validation, whether or not the
                       	// insert succeeded.
                       	parent.pomrefresh();
                     } catch (Exception e1){
                     } 
                 }
                }
        );
        wcancel.addActionListener(
           new ActionListener()
           {
            public void actionPerformed(ActionEvent e)
                {
                 clear_data();
                }
            });
        wizlaz.addActionListener(
               new ActionListener()
                {
                 public void actionPerformed(ActionEvent e)
                 {
                    // Hiding first and then dispatching WINDOW_CLOSING makes the close listener
                    // run, so Exit also refreshes the parent.
                    SwingUtilities.invokeLater(new Runnable()
                    {
                         public void run()
                         {
                         frame.setVisible(false);
                         frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                         }
                    });
                 }
                }
        );
        whelp.addActionListener(
                new ActionListener()
                {
                 public void actionPerformed(ActionEvent A)
                 {
                  // The help file is helpDirectory/Ft02p01_1.pdf; with the option missing the path
                  // starts with "N/A".
                  String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                  try{
                    Fun.run(ppp);
                  }catch (Exception e) {
                    e.printStackTrace();
                   }
                 }
                }
        );

     JPanel por = new JPanel();
     por.setLayout(new GridLayout());
     por.add(poruka);
     por.setPreferredSize(new Dimension(590, 20)); 

     // Each constraint names components by the strings passed to add() below, so a renamed
     // component must be renamed in both places; the buttons are chained left and right of the
     // form's horizontal centre.
     String[] constraints = {"l_sifpart.top=form.top+20",
        "l_sifpart.left=form.left+20",
        "w_sifpart.vcenter=l_sifpart.vcenter",
        "w_sifpart.left=form.left+120",
        "Csifpart.vcenter=l_sifpart.vcenter",
        "Csifpart.left=form.left+220",
        "l_sifsp.top=l_sifpart.bottom+12",
        "l_sifsp.left=form.left+20",
        "w_sifsp.vcenter=l_sifsp.vcenter",
        "w_sifsp.left=form.left+120",
        "Csifsp.vcenter=l_sifsp.vcenter",
        "Csifsp.left=form.left+220",
        "l_datumod.top=l_sifsp.bottom+12",
        "l_datumod.left=form.left+20",
        "w_datumod.vcenter=l_datumod.vcenter",
        "w_datumod.left=form.left+120",
        "l_datumdo.top=l_datumod.bottom+12",
        "l_datumdo.left=form.left+20",
        "w_datumdo.vcenter=l_datumdo.vcenter",
        "w_datumdo.left=form.left+120",
        "l_opis.top=l_datumdo.bottom+12",
        "l_opis.left=form.left+20",
        "w_opis.vcenter=l_opis.vcenter",
        "w_opis.left=w_sifpart.left",
        "l_status.top=l_opis.bottom+12",
        "l_status.left=form.left+20",
        "w_status.vcenter=l_status.vcenter",
        "w_status.left=form.left+120",

	"por.bottom=wcancel.top-4",
	"por.hcenter=form.hcenter",
       
        "wok.bottom=form.bottom-8",
        "wok.right=wcancel.left-4",

        "wcancel.bottom=wok.bottom",
	"wcancel.top=wok.top",
       	"wcancel.right=form.hcenter-2",

	"wizlaz.bottom=wok.bottom",
	"wizlaz.top=wok.top",
       	"wizlaz.left=wcancel.right+4",

	"whelp.bottom=wok.bottom",
	"whelp.top=wok.top",
       	"whelp.left=wizlaz.right+4",
       
     };
     XmFormLayout mfm = new XmFormLayout(constraints);
     mfm.setDebug(false);
     textControlsPane.setLayout(mfm);
     // Preferred size of the panel; the frame itself is sized to 600 by 300 earlier.
     textControlsPane.setPreferredSize(new Dimension(300,300));

     // Add order does not set the screen order; positions come only from the constraint names.
     textControlsPane.add("l_sifpart", l_sifpart);
     textControlsPane.add("w_sifpart", w_sifpart);
     textControlsPane.add("Csifpart", Csifpart);

     textControlsPane.add("l_sifsp", l_sifsp);
     textControlsPane.add("w_sifsp", w_sifsp);
     textControlsPane.add("Csifsp", Csifsp);

     textControlsPane.add("l_opis", l_opis);
     textControlsPane.add("w_opis", w_opis);

     textControlsPane.add("l_status", l_status);
     textControlsPane.add("w_status", w_status);

     textControlsPane.add("l_datumod", l_datumod);
     textControlsPane.add("w_datumod", w_datumod);
     
     textControlsPane.add("l_datumdo", l_datumdo);
     textControlsPane.add("w_datumdo", w_datumdo);

     textControlsPane.add("por", por);
     textControlsPane.add("wcancel", wcancel);
     textControlsPane.add("wizlaz", wizlaz);
     textControlsPane.add("whelp", whelp);
     textControlsPane.add("wok", wok);
     setContentPane(textControlsPane);
    }

    /**
     * Restores the same defaults the constructor sets and refocuses the partner code; always
     * returns true. Used by Clear and after a successful insert.
     */
    private boolean clear_data(){
      //Clear the inputs
     w_sifpart.setValue(new Integer(0));
     w_sifsp.setValue(new Integer(0));
     w_datumod.setValue(new Date());
     w_datumdo.setValue(new Date());
     w_opis.setValue(new String(""));
     w_status.setValue(new Integer(0));
     w_sifpart.requestFocusInWindow();
     return true;
    }
    
    /**
     * Returns false only when a lookup finds no row; an exception in either block (non-numeric
     * text, SQL error) is printed and that check counts as passed.
     */
    private boolean ctrl_flds( ){

// Ctrl for w_sifpart
       try{
          String sql = " select    nazpart1  from tpartner " +
		 " where sifpart  = ?" +
	        "   and poduzece = ?" ;
            PreparedStatement stmt_read = con.prepareStatement(sql);
            // The field's current text is parsed, not its committed value, so edited but
            // uncommitted digits are what gets checked.
            stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
            stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
            ResultSet rs = stmt_read.executeQuery();    
            // Only the existence of a row matters; the selected name is not read.
            if(rs.next()){
            }else{
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("Partner ne postoji ! "));
               w_sifpart.requestFocus();
               rs.close();
               stmt_read.close();
               return false;
            }
            rs.close();
            stmt_read.close();
       }catch (Exception sqle){
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }

// Ctrl for w_sifsp
       try{
          // Same existence check against f_tsprave for the f_tsprave code, scoped to the same
          // company.
          String sql = " select    naziv  from f_tsprave " +
		 " where sifsp  = ?" +
	        "   and poduzece = ?" ;
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_sifsp.getText().trim()));
            stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
            ResultSet rs = stmt_read.executeQuery();    
            if(rs.next()){
            }else{
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("Sprava ne postoji ! "));
               w_sifsp.requestFocus();
               rs.close();
               stmt_read.close();
               return false;
            }
            rs.close();
            stmt_read.close();
       }catch (Exception sqle){
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }
     return true;
    }

    /**
     * Returns false without inserting when an active duplicate exists, true after a successful
     * insert; any exception is rethrown wrapped so the OK handler rolls back.
     */
    private boolean ins_data(){
       try{
          PreparedStatement stmt = con.prepareStatement("insert into f_tclan ( poduzece   ,  sifpart    ,"+
	          				       "  datumod    ,  datumdo    ,  opis       ,"+
	          				       "  status     ,  sifsp         ) "+
 					       "values (?,?,?,?,?,?,?)");

           // Duplicate test: any status 0 row for this company, partner and code blocks the
           // insert, whatever status the new row is given.
           String sql = "select * from  f_tclan  " +
		 " where poduzece = ?" +
	        " and   sifpart  = ?" + 
	        " and   sifsp    = ?" + 
	        " and   status = 0" ;
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
           stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
           stmt_read.setInt(3, Integer.parseInt(w_sifsp.getText().trim()));
           ResultSet rs = stmt_read.executeQuery();    
           poruka.setForeground(Color.green.darker());
           // A duplicate gets an error sound and a red message, and the method returns before any
           // parameter is bound.
           if(rs.next()){
              stmt.close();
              stmt_read.close();
              Fun.ErrSound();
              poruka.setForeground(Color.red);
              poruka.setText("Ve\u0107 postoji aktivna \u010dlanarina !!");
              return false;
           }

           stmt.setInt   (1,Integer.parseInt(p_poduzece.trim()));

           stmt.setInt   (2,Integer.parseInt(w_sifpart.getText().trim()));

           try{
        	   // Converts the displayed text to the yyyy-MM-dd form that java.sql.Date.valueOf
        	   // needs: characters 0-1 become the day, 3-4 the month and everything from 6 the
        	   // year, so "DD/MM/YYYY" becomes "YYYY-MM-DD".
        	   ddd = w_datumod.getText();
        	   dday = ddd.substring(0,2);
        	   dmonth = ddd.substring(3,5);
        	   dyear = ddd.substring(6);
        	   novi_datum = dyear+"-"+dmonth+"-"+dday;        	       	   
        	   stmt.setDate    (3,java.sql.Date.valueOf(novi_datum));
           }
           catch(Exception sqlf){
        	   // A bad date is only printed, leaving parameter 3 unset for the insert below.
        	   System.out.println(sqlf);
           }

           try{
        	   ddd = w_datumdo.getText();
        	   dday = ddd.substring(0,2);
        	   dmonth = ddd.substring(3,5);
        	   dyear = ddd.substring(6);
        	   novi_datum = dyear+"-"+dmonth+"-"+dday;        	       	   
        	   // Same fixed-position conversion for the end date; no check compares it with the
        	   // start date.
        	   stmt.setDate    (4,java.sql.Date.valueOf(novi_datum));
           }
           catch(Exception sqlf){
        	   System.out.println(sqlf);
           }

           stmt.setString(5,w_opis.getText().trim());

           // Status text is parsed as an integer, so an empty field throws and the OK handler
           // rolls back.
           stmt.setInt(6,Integer.parseInt(w_status.getText().trim()));

           stmt.setInt   (7,Integer.parseInt(w_sifsp.getText().trim()));
           stmt.executeUpdate();
           stmt.close();
           stmt_read.close();
           // Clearing happens before the success message is set, so the message stays visible on
           // the reset form.
           clear_data();
           poruka.setText("Podaci dodani");
           return true;
        } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           // Wrapping in an unchecked exception lets the caller's catch see the failure and roll
           // back the transaction.
           throw new RuntimeException(sqle.getMessage(), sqle);
        }
    }
    /**
     * Its signature differs from main(String[]), so the JVM cannot start here; callers pass the
     * args and the parent frame, and the form is shown at once.
     */
    public static void main(String args[],Ft02p01 prnt){
      Ft02p01_1 frm = new Ft02p01_1(args,prnt);
      frm.setVisible(true);
     }
}
