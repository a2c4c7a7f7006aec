/*
 * Registers a new retail store from one dialog. The operator enters a store code, and the form
 * derives two warehouse codes from it. OK then writes, in one transaction, the store, both
 * warehouses and their partner records, three login users, document counters and check rows.
 * Leaving the store, warehouse and packaging-warehouse fields runs checks against ttrgovin,
 * tskladis and tpartner, and those checks also fill and lock the matching partner fields. OK first
 * runs ctrl_sifre, then ins_all, which calls the insert steps in a fixed order and rolls them all
 * back if any returns false. Every query goes through the static connection con and the company
 * code p_poduzece, so main must set both before the frame is built.
 */
package hr.obradex.mpvp.mp14p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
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
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Frame that keeps its entry fields as public members; every button reacts through its own
 * anonymous listener rather than through this class's actionPerformed.
 */
public class Mp14p01_90 extends MyJFrame implements ActionListener {

  private NumberFormat cijeli_brojevi;

  /**
   * Base name of the help PDF; the help button puts helpDirectory and a '/' in front of it and
   * ".pdf" after it.
   */
  public static String w_prghelp = "Mp14p01_90";
  /**
   * Filled by main from the IniXml options, with "N/A" for any key that is missing.
   */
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
   * Single connection shared by every check and insert; ins_all switches its auto-commit off for
   * the insert steps and restores it afterwards.
   */
  public static Connection con;

  /**
   * Launch parameters copied from main's arguments. p_poduzece keys every query and p_godina is
   * written as the year into tbroj, so both must be numeric text.
   */
  public static String p_poduzece = "0";
  public static String p_nivo     = "0";
  public static String p_skladiste = "0";
  public static String p_trgovina = "0";
  public static String p_godina = "0";
  public static String p_status = "0";
  public static String p_operater = "";

  /**
   * Status line: red for errors and darker green after a successful insert. ins_all reads its
   * colour and text to decide whether to overwrite the message after a rollback.
   */
  protected JLabel poruka;
  public String werrmsg="";
 
  /**
   * Company field, shown but not editable; the insert steps read its text, while the checks read
   * p_poduzece directly.
   */
  public JFormattedTextField w_poduzece;
  public JFormattedTextField w_siftrg;
  /**
   * Partner codes for the store, the warehouse and the packaging warehouse; the focus checks fill
   * them and then make them unfocusable.
   */
  public JFormattedTextField w_sifpart,w_sifpart1,w_sifpart2;
  public JFormattedTextField w_nazpart;
  public JFormattedTextField w_ira;
  public JFormattedTextField w_fiskal;
  public JFormattedTextField w_mar_var;
  public JFormattedTextField w_sifskla;
  public JFormattedTextField w_sifsklaa;
  /**
   * Self-reference, used only to register the window listener from inside the constructor.
   */
  public Mp14p01_90 tf;
  
  /**
   * Partner pickers, each built with the company code and bound to one partner field. Ctemplate is
   * also bound to w_sifpart but is never added to the pane.
   */
  final Tpartner_Combo Csifpart;
  final Tpartner_Combo Csifpart1;
  final Tpartner_Combo Csifpart2;
  final Tpartner_Combo Ctemplate;
  /**
   * Name and place code of the store's partner, copied by ctrl_siftrg. Warehouse names, partner
   * rows and check descriptions use them later, and they stay empty until that check succeeds.
   */
  public String w_naziv="";
  public String w_sifmje="";
  
  /**
   * Builds the form and wires its listeners. The static p_poduzece must already hold an integer,
   * because the company field and the partner pickers read it here.
   */
  public Mp14p01_90() {

  	super.setTitle ("Dodavanje nove trgovine - complete");

  	setSize(800, 300);

    tf = this;
    
    try {
      
      // Replaces any connection that main already stored in con with the one IniXml supplies; a
      // failure only prints a stack trace and leaves con unchanged.
      con= IniXml.getConnection();

    } catch (Exception ep) {
      ep.printStackTrace();
    }

    tf.addWindowFocusListener( new WindowAdapter() { 
		  public void windowClosing(WindowEvent e) { 
	  		 try {
	           con.close();
          } catch ( Exception sqle ) {
             sqle.printStackTrace();
             System.out.println( sqle.getMessage() );
          }
        } 
      } 
    );     
    
    
    
    
    DecimalFormat f0 = new DecimalFormat("###0"); 

  	w_poduzece = new JFormattedTextField(cijeli_brojevi);
    w_poduzece.setValue(new Integer(0));
    JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e"));
    // The company value mirrors the launch argument, so a non-numeric p_poduzece throws here while
    // the frame is being built.
    w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
    w_poduzece.setColumns(5);
    w_poduzece.setFocusable(false);

    DecimalFormat f1 = new DecimalFormat("###0"); 

  	w_siftrg = new JFormattedTextField(cijeli_brojevi);
    w_siftrg.setValue(new Integer(0));
    JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));
    w_poduzece.setToolTipText(Fun.Convert("[ifra op}ine"));
    w_siftrg.setToolTipText(Fun.Convert("Naziv op}ine"));
    w_siftrg.setColumns(5);

    DecimalFormat f2 = new DecimalFormat("###0"); 
  	w_sifskla = new JFormattedTextField(cijeli_brojevi);
    w_sifskla.setValue(new Integer(0));
    w_sifskla.setColumns(5);
    JLabel l_sifskla = new JLabel(Fun.Convert("[ifra skladi\u0161ta"));

  	w_sifsklaa = new JFormattedTextField(cijeli_brojevi);
    w_sifsklaa.setValue(new Integer(0));
    w_sifsklaa.setColumns(5);
    JLabel l_sifsklaa = new JLabel(Fun.Convert("Skl. Amb."));

    DecimalFormat f10 = new DecimalFormat("###0"); 
    JLabel l_sifpart = new JLabel(Fun.Convert("[ifra partnera"));
    w_sifpart = new JFormattedTextField(cijeli_brojevi);
    w_sifpart.setValue(new Integer(0));
    w_sifpart.setToolTipText(Fun.Convert("[ifra partnera"));
    w_sifpart.setColumns(5);

    JLabel l_sifpart1 = new JLabel(Fun.Convert("[ifra partnera"));
    w_sifpart1 = new JFormattedTextField(cijeli_brojevi);
    w_sifpart1.setValue(new Integer(0));
    w_sifpart1.setToolTipText(Fun.Convert("[ifra partnera"));
    w_sifpart1.setColumns(5);

    JLabel l_sifpart2 = new JLabel(Fun.Convert("[ifra partnera"));
    w_sifpart2 = new JFormattedTextField(cijeli_brojevi);
    w_sifpart2.setValue(new Integer(0));
    w_sifpart2.setToolTipText(Fun.Convert("[ifra partnera"));
    w_sifpart2.setColumns(5);

    // All three pickers read the same company code, so they only offer partners of the company the
    // dialog was started for.
    Csifpart = new Tpartner_Combo(w_sifpart,25,p_poduzece);
    Csifpart1 = new Tpartner_Combo(w_sifpart1,25,p_poduzece);
    Csifpart2 = new Tpartner_Combo(w_sifpart2,25,p_poduzece);
    Ctemplate = new Tpartner_Combo(w_sifpart,25,p_poduzece);

    // Margin tolerance with two decimals; its text is parsed by MyDouble when the store row is
    // inserted.
    DecimalFormat f_mar_var = new DecimalFormat("#####0.00"); 
    w_mar_var  = new JFormattedTextField(f_mar_var);
    w_mar_var.setValue(new Double(0D));
    JLabel l_mar_var = new JLabel("Odstupanja mar\u017ee ");
    w_mar_var.setToolTipText("Koje je odstupanje mar\u017ee kad se rekalkulira cijena !!");
    w_mar_var.setColumns(6);

    // Leaving the store code runs ctrl_siftrg, which on success fills both warehouse codes and
    // moves focus on. The warehouse fields then chain the same way through ctrl_sifskla and
    // ctrl_sifsklaa to the margin field.
    w_siftrg.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
			     ctrl_siftrg();
			}
		});

    w_sifskla.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
			     ctrl_sifskla();
			}
		});

    w_sifsklaa.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
			     ctrl_sifsklaa();
			}
		});

    w_mar_var.addFocusListener(new FocusAdapter() {
          public void FocusGained(FocusEvent e) {
          }
      });

    poruka=new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));    
    JPanel p1 = new JPanel();
    p1.add(poruka);

    

    JPanel p = new JPanel();
    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp=new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);

    // OK blanks the message and checks that the three codes differ before running the
    // transactional insert. The focus checks are not repeated here, so ins_all's own existence
    // checks are what stop duplicates at this point.
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {


        poruka.setText(" ");
 
        if(ctrl_sifre()) {  
          ins_all();
        }
      }
    });

    // Clear resets only the three code fields, through clear_data.
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clear_data();
      }
    });

    
    // Builds the path helpDirectory/Mp14p01_90.pdf and hands it to Fun.run; any exception is
    // printed and the dialog stays open.
    whelp.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent event) {

        String ppp[] = new String[1];
        ppp[0] = helpDirectory+"/"+ w_prghelp +".pdf";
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
    // The three buttons sit side by side in one horizontal row.
    BoxLayout leftBox1=new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    
    JPanel textControlsPane = new JPanel();
        
    int w_x_koord  =  30;
    int w_x_koord1 =  150;
    
    // Positions are chained. Each row's top is the previous label's bottom plus 15, and the
    // partner columns of later rows reuse the first partner row's left edges. The message panel
    // sits 10 above the button panel, which is pinned 8 above the form bottom. The names in these
    // strings are the same names the components are added under below.
    String[] constraints = {
      	"l_poduzece.top=form.top+20",                 "l_poduzece.left=form.left+20",               
      	"w_poduzece.top=form.top+20",                 "w_poduzece.left=l_poduzece.right+60",
      	    
      	"l_siftrg.top=l_poduzece.bottom+15",                "l_siftrg.left=form.left+20",              
      	"w_siftrg.top=l_siftrg.top",                  "w_siftrg.left=w_poduzece.left", 
      	
      	"l_sifpart.top=l_siftrg.top",                 "l_sifpart.left=form.left+250",
      	"w_sifpart.top=l_sifpart.top",                "w_sifpart.left=l_sifpart.right+20",
      	"Csifpart.top=l_sifpart.top",                 "Csifpart.left=w_sifpart.right+20",

    	"l_sifskla.top=l_siftrg.bottom+15",           "l_sifskla.left=form.left+20",
      	"w_sifskla.top=l_sifskla.top",                "w_sifskla.left=w_poduzece.left",

      	"l_sifpart1.top=l_sifskla.top",               "l_sifpart1.left=l_sifpart.left",
    	"w_sifpart1.top=l_sifskla.top",               "w_sifpart1.left=w_sifpart.left",
    	"Csifpart1.top=l_sifskla.top",                "Csifpart1.left=Csifpart.left",

      	"l_sifsklaa.top=l_sifskla.bottom+15",         "l_sifsklaa.left=form.left+20",
      	"w_sifsklaa.top=l_sifsklaa.top",              "w_sifsklaa.left=w_poduzece.left",
        
      	"l_sifpart2.top=l_sifsklaa.top",              "l_sifpart2.left=l_sifpart.left",
    	"w_sifpart2.top=l_sifsklaa.top",              "w_sifpart2.left=w_sifpart.left",
    	"Csifpart2.top=l_sifsklaa.top",               "Csifpart2.left=Csifpart.left",

    	"l_mar_var.top=l_sifpart2.bottom+15",         "l_mar_var.left=form.left+20",
    	"w_mar_var.top=l_mar_var.top",                "w_mar_var.left=Csifpart.left",

    	"p1.bottom=p.top-10","p1.left=form.left+10","p1.right=form.right-10",
    	"p1.hcenter=form.hcenter",
        "p.bottom=form.bottom-8","p.hcenter=form.hcenter" 

    };

    
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    

    
    
    // Each add passes the name that the constraint strings refer to, so a renamed component must
    // be renamed in both places.
    textControlsPane.add("l_poduzece",l_poduzece);             textControlsPane.add("w_poduzece",w_poduzece);
    textControlsPane.add("l_siftrg"  ,l_siftrg)  ;                       textControlsPane.add("w_siftrg",w_siftrg);
    textControlsPane.add("l_sifpart",l_sifpart);               textControlsPane.add("w_sifpart",w_sifpart);
    textControlsPane.add("Csifpart",Csifpart);

    textControlsPane.add("l_sifskla",l_sifskla);               textControlsPane.add("w_sifskla",w_sifskla);
    textControlsPane.add("l_sifpart1",l_sifpart1);             textControlsPane.add("w_sifpart1",w_sifpart1);
    textControlsPane.add("Csifpart1",Csifpart1);

    textControlsPane.add("l_sifsklaa",l_sifsklaa);             textControlsPane.add("w_sifsklaa",w_sifsklaa);
    textControlsPane.add("l_sifpart2",l_sifpart2);             textControlsPane.add("w_sifpart2",w_sifpart2);
    textControlsPane.add("Csifpart2",Csifpart2);


    textControlsPane.add("l_mar_var",l_mar_var);               textControlsPane.add("w_mar_var",w_mar_var);  	


    textControlsPane.add("p1",p1);

    textControlsPane.add("p",p); 


    
    setContentPane(textControlsPane);
    
  }

  /**
   * Does nothing; each button has its own anonymous listener.
   */
  public void actionPerformed(ActionEvent e) {
      
  }

  /**
   * Resets the store code and both warehouse codes to 0 and returns focus to the store code.
   * Partner fields, their locked focus and the margin keep their values. Always returns true.
   */
  private  boolean clear_data() {
     w_sifskla.setValue( new Integer(0) );
     w_siftrg.setValue( new Integer(0) );
     w_sifsklaa.setValue( new Integer(0) );
     w_siftrg.requestFocus();
     return true;
  }

  /**
   * Validates the store and partner fields in order and stops at the first failure, putting focus
   * on that field and the reason in poruka. The zero test compares text, so "0" is rejected but
   * "00" passes on to the length test. A five-character code such as "12345" fails the
   * four-character limit. Whether the partner exists is left to ctrl_part.
   */
  private  boolean ctrl_trg() {
	  
	  
      // kontrola da li je upisana sifra trgovine
      if (w_siftrg.getText().trim().length() == 0) {
           w_siftrg.requestFocus();
           poruka.setText(Fun.Convert("Unos {ifre trgovine je obavezan"));
           return false;
      }
      // kontrola da li je sifra sase O

      if (w_siftrg.getText().trim().compareTo("0") == 0)  {
          w_siftrg.requestFocus();
          poruka.setText(Fun.Convert("[ifra trgovine ne mo`e biti 0 !"));
          return false;
      }

      // ctrl_duzina
      if(w_siftrg.getText().trim().length()>4) {
         w_siftrg.requestFocus();
         poruka.setText(Fun.Convert("[ifra trgovine smije imati najvi{e 4 znamenke"));
         return false;
      }

      // kontrola da li je upisana sifra partnera
      if (w_sifpart.getText().trim().length() == 0) {
           w_sifpart.requestFocus();
           poruka.setText(Fun.Convert("Unos {ifre partnera je obavezan"));
           return false;
      }
      // kontrola da li je sifra sase O

      if (w_sifpart.getText().trim().compareTo("0") == 0)  {
          w_sifpart.requestFocus();
          poruka.setText(Fun.Convert("[ifra partnera ne mo`e biti 0 !"));
          return false;
      }

      if (!ctrl_part()) {
         w_sifpart.requestFocus();
         poruka.setText(Fun.Convert("Partner ne postoji !"));
         return false;        
      }


      return true;
      
 }

  /**
   * Looks up the partner in w_sifpart for the current company. Returns true when a row exists, and
   * false when none does or when anything throws, including a non-numeric code.
   */
  private boolean ctrl_part() {
  	   
       try {

        String sql = "select * from tpartner   where         poduzece = ?    and sifpart = ?";
      
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
        stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));

        ResultSet rs = stmt_read.executeQuery();

        // No row means no such partner; the statement is closed before returning false.
        if(!rs.next()) {
           stmt_read.close();
           return false;
        }
        
        // A name shorter than 30 characters makes substring throw, so the catch stores the whole
        // name instead. A 12-character name is shown in full, while a 40-character one is cut to
        // 30.
        try {
          w_nazpart.setValue(rs.getString("nazpart1").substring(0,30));
        }
        catch(Exception sqle) {
          w_nazpart.setValue(rs.getString("nazpart1"));
        }
        
        stmt_read.close();


        return true;

        } catch ( Exception sqle ) {
           sqle.printStackTrace();
           System.out.println( sqle.getMessage() );

           return false;
        }

    }


  /**
   * Runs when the store code loses focus. It fails when a store with that code already exists, or
   * when no partner has the store code as its partner code. Otherwise it copies that partner's
   * name and place code, fixes the store partner to the store code, derives both warehouse codes
   * and moves focus to the warehouse field. An empty or non-numeric code throws in parseInt and
   * returns false without a message.
   */
  private boolean ctrl_siftrg() {
  	   
       try {

        String sql = "select * from ttrgovin   where         poduzece = ?    and siftrg = ?";
      
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
        stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
        Fun.MyDebug(stmt_read.toString());


        ResultSet rs = stmt_read.executeQuery();

        // Any existing store row with this code stops the check here, with focus left on the store
        // code.
        if(rs.next()) {
           poruka.setText("Trgovina "+w_siftrg.getText().trim()+" ve\u0107 postoji !! ");
           w_siftrg.requestFocus();

           stmt_read.close();
           return false;
        }
        
        stmt_read.close();

        // The store must already exist as a partner whose code equals the store code; nazpart1 and
        // sifmje of that row are kept for the later inserts.
        sql = "select tippart,nazpart1,sifmje from tpartner   where         poduzece = ?    and sifpart = ?";
      
        stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
        stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));

        rs = stmt_read.executeQuery();

        if(!rs.next()) {
        	
        		 poruka.setText("Nije prijavljan partner sa \u0161ifrom trgovine  "+w_siftrg.getText().trim()+" !! ");
                 w_siftrg.requestFocus();
        	
        	
                 stmt_read.close();
                 return false;
        }
        w_naziv=Fun.myGetString(rs,"nazpart1");
        w_sifmje=Fun.myGetString(rs,"sifmje");

        // The store's partner always equals the store code; after it is set, the field and the
        // picker's first child are made unfocusable.
        int pom_part    = Integer.parseInt(w_siftrg.getText().trim());
        
        w_sifpart.setValue(new Integer(pom_part));
        w_sifpart.setFocusable(false);
        Csifpart.getComponent(0).setFocusable(false);
        
        // sifre skladista: prva znamenka sifre trgovine zamjenjuje se sa 6 (skladiste) odnosno 7 (ambalaza)
        String ccc = w_siftrg.getText().trim();
        // For store code "1234", ccc becomes "234", and '6'+ccc is string concatenation, giving
        // "6234" here and "7234" below. A one-digit code "5" leaves ccc empty, so the codes become
        // 6 and 7.
        ccc = ccc.substring(1);

        int pom_sif = Integer.parseInt('6'+ccc);

        w_sifskla.setValue(new Integer(pom_sif));

        pom_sif = Integer.parseInt('7'+ccc);
        
        w_sifsklaa.setValue(new Integer(pom_sif));
        
        w_sifskla.requestFocus();
        
        stmt_read.close();

        return true;

        } catch ( Exception sqle ) {
           sqle.printStackTrace();
           System.out.println( sqle.getMessage() );

           return false;
        }

    }
          

/**
 * Runs when the warehouse code loses focus, and fails with a message when that warehouse is
 * already in tskladis. When no partner has the warehouse code, it only shows a message and carries
 * on. It then copies the code into the warehouse partner field, locks that field, moves focus to
 * the packaging field and returns true. Any exception, such as a non-numeric code, returns false.
 */
private boolean ctrl_sifskla() {
  	   
       try {

        String sql = "select * from tskladis   where         poduzece = ?    and sifskla = ?";
      
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
        stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
        Fun.MyDebug(stmt_read.toString());


        ResultSet rs = stmt_read.executeQuery();

        if(rs.next()) {
           poruka.setText("Skladi\u0161te "+w_sifskla.getText().trim()+" ve\u0107 postoji !! ");
           w_sifskla.requestFocus();

           stmt_read.close();
           return false;
        }
        
        stmt_read.close();
     // da li postoji partner sa sifrom skladista

        sql = "select tippart from tpartner   where         poduzece = ?    and sifpart = ?";
      
        stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
        stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));

        rs = stmt_read.executeQuery();

        // A missing partner is reported but does not stop the method; ins_partner_sifskla creates
        // that partner during the insert.
        if(!rs.next()) {
        	
        		 poruka.setText("Nije prijavljan partner sa \u0161ifrom skladi\u0161ta  "+w_sifskla.getText().trim()+" !! ");
                 stmt_read.close();
        	
        	
        }
        
        
        
        
        w_sifsklaa.requestFocus();
        
        stmt_read.close();

          // The warehouse partner always equals the warehouse code, and its field and picker are
          // locked like the store's.
          int pom_part    = Integer.parseInt(w_sifskla.getText().trim());
          
          w_sifpart1.setValue(new Integer(pom_part));
          w_sifpart1.setFocusable(false);
          Csifpart1.getComponent(0).setFocusable(false);
        

        return true;

        } catch ( Exception sqle ) {
           sqle.printStackTrace();
           System.out.println( sqle.getMessage() );

           return false;
        }

    }

/**
 * Same checks as ctrl_sifskla, applied to the packaging warehouse code. It fills and locks
 * w_sifpart2 and moves focus to the margin field.
 */
private boolean ctrl_sifsklaa() {
  	   
       try {

        String sql = "select * from tskladis   where         poduzece = ?    and sifskla = ?";
      
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
        stmt_read.setInt(2, Integer.parseInt(w_sifsklaa.getText().trim()));
        Fun.MyDebug(stmt_read.toString());


        ResultSet rs = stmt_read.executeQuery();

        if(rs.next()) {
           poruka.setText("Skladi\u0161te ambala\u017ee "+w_sifsklaa.getText().trim()+" ve\u0107 postoji !! ");
           w_sifsklaa.requestFocus();

           stmt_read.close();
           return false;
        }
        
        stmt_read.close();
     // da li postoji partner sa sifrom skladista ambalaze

        sql = "select tippart from tpartner   where         poduzece = ?    and sifpart = ?";
      
        stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
        stmt_read.setInt(2, Integer.parseInt(w_sifsklaa.getText().trim()));

        rs = stmt_read.executeQuery();

        // As above, a missing partner is only reported; ins_partner_sifskla_a creates it later.
        if(!rs.next()) {
        	
        		 poruka.setText("Nije prijavljan partner sa \u0161ifrom skladi\u0161ta ambala\u017ee "+w_sifsklaa.getText().trim()+" !! ");
                 stmt_read.close();
        	
        	
        }
        
        stmt_read.close();

        int pom_part    = Integer.parseInt(w_sifsklaa.getText().trim());
        
        w_sifpart2.setValue(new Integer(pom_part));
        w_sifpart2.setFocusable(false);
        Csifpart2.getComponent(0).setFocusable(false);
        
        w_mar_var.requestFocus();
        

        return true;

        } catch ( Exception sqle ) {
           sqle.printStackTrace();
           System.out.println( sqle.getMessage() );

           return false;
        }

    }
    
 /**
  * Parses the three codes and rejects the form when any two are equal. The derived codes 1234,
  * 6234 and 7234 pass, while a warehouse code edited to equal the store code fails. A field that
  * does not parse returns false with no message, because OK has just blanked poruka.
  */
 private boolean ctrl_sifre() {
        
  	   
       try {

           int pom_siftrg  = Integer.parseInt(w_siftrg.getText().trim());
           int pom_sifskla = Integer.parseInt(w_sifskla.getText().trim());
           int pom_sifsklaa= Integer.parseInt(w_sifsklaa.getText().trim());
        
           if(pom_siftrg == pom_sifskla 
        		   || pom_siftrg == pom_sifsklaa
        		   || pom_sifskla== pom_sifsklaa) {
        	   poruka.setText("NITI JEDNA \u0160IFRA NE SMIJE BITI JEDNAKA !!!! ");
        	   return false;
           }
        
        
               return true;
        } catch ( Exception sqle ) {
           sqle.printStackTrace();
           System.out.println( sqle.getMessage() );
           
           return false;
        }

    }

 /**
  * Runs the six insert steps in one transaction. Order matters: ins_skl and ins_skl_a write their
  * partner rows before the warehouses, and the users, counters and checks that follow reuse the
  * same codes. Any step returning false is turned into an SQLException, so a single catch rolls
  * everything back. The finally block restores auto-commit to its earlier value, or to true if
  * reading it failed.
  */
 private boolean ins_all() {
       boolean autoCommit = true;
       try {
           // The previous mode is saved so the finally block can restore it for later work on the
           // shared connection.
           autoCommit = con.getAutoCommit();
           con.setAutoCommit(false);
   	
           // Steps catch their own exceptions and return false, so the exception thrown here
           // carries only the name of the step that refused.
           if(!ins_trg()  ) throw new SQLException("ins_trg");
           if(!ins_skl()  ) throw new SQLException("ins_skl");
           if(!ins_skl_a()) throw new SQLException("ins_skl_a");
           if(!ins_oper() ) throw new SQLException("ins_oper");

           if(!ins_tbroj()) throw new SQLException("ins_tbroj");
           if(!ins_tchk() ) throw new SQLException("ins_tchk");

           // With auto-commit off, none of the rows written by the six steps are committed until
           // this call.
           con.commit();
           
          poruka.setForeground(Color.green.darker());
          poruka.setText("Podaci dodani !!!");

          // Clearing after the commit resets the codes but keeps the green message, because
          // clear_data does not touch poruka.
          clear_data();
          
               return true;
        } catch ( Exception sqle ) {
           sqle.printStackTrace();
           System.out.println( sqle.getMessage() );
           try {
              con.rollback();
           } catch ( Exception re ) {
              re.printStackTrace();
           }
           // A step that failed on a check left its red text; otherwise the text of an earlier
           // step ("Podaci dodani") or a blank one would stay after the rollback.
           if (poruka.getText().trim().length() == 0 || !Color.red.equals(poruka.getForeground())) {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Dodavanje neuspje{no"));
           }
           return false;
        } finally {
           try {
              con.setAutoCommit(autoCommit);
           } catch ( Exception ae ) {
              ae.printStackTrace();
           }
        }

    }
 
 
 /**
  * Inserts the store row, refusing with a red message and false when a warehouse or a store
  * already uses the store code. The row takes the store code as both siftrg and sifpart, with ira
  * 0, fiskal 1 and the margin tolerance. The company comes from w_poduzece's text.
  */
 private  boolean ins_trg() {
 
   try {
        // insertiraj u tablicu trgovin
       
       PreparedStatement stmt = con.prepareStatement("insert into ttrgovin ( "+

        "poduzece , "+
        "siftrg   , "+
        "sifpart  , "+
        "ira      , "+
        "fiskal   , "+
        "mar_var   "+
        
        ")"+
        "values"+
        "("+
        "?,?,?,?,?,? "+
        ")");
        
      // sifra skladista mora bi razlicita od sifre trgovine
        String sql = "select sifskla from tskladis where poduzece = ?"
                     +" and sifskla = ? "; 
        
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(w_poduzece.getText().trim()));
        stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
        ResultSet rs = stmt_read.executeQuery();

        // A warehouse already using the store code blocks the store insert.
        if(rs.next()) {

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Dodavanje neuspje{no => postoji skladi{te s {ifrom "+w_siftrg.getText().trim()));
            stmt_read.close();
            return false;
        }

		rs.close();
		stmt_read.close();
        
        sql="select siftrg from ttrgovin where "
        	+" poduzece   = ?"
        	+" and siftrg  = ?";
        stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(w_poduzece.getText().trim()));
        stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
        rs = stmt_read.executeQuery();
        if (rs.next()) {
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Trgovina ve} postoji !! ")); 
           stmt_read.close();
           return false;
        }

        
        // Unlike the checks above, these texts are parsed without trim, so a surrounding space
        // makes parseInt throw and the step return false.
        stmt.setInt (1 , Integer.parseInt( w_poduzece.getText()) );
        stmt.setInt (2 , Integer.parseInt( w_siftrg.getText())   );
        stmt.setInt (3 , Integer.parseInt( w_siftrg.getText())   );
        stmt.setInt (4 , 0  );
        stmt.setInt (5 , 1  );
        stmt.setDouble (6 , MyDouble.parseDouble(w_mar_var.getText())   );
        
        stmt.executeUpdate();
        poruka.setForeground(Color.green.darker());
        poruka.setText("Podaci dodani");
        
        stmt_read.close();
 
        
      
   } catch ( Exception sqle ) {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
      return false;
   }

   return true;

 }

 /**
  * Creates the warehouse. It first writes its partner row through ins_partner_sifskla, then checks
  * that no store and no warehouse already uses the warehouse code. It then inserts tskladis with
  * the name "Skl. " plus the store partner's name, tipskla 0, fiskal 1 and status 0. It returns
  * false at the first failed step and leaves the rollback to ins_all.
  */
 private  boolean ins_skl() {
   
	   // kreiraj skladite sa sifrom skladista u tskladis
	   // ukoliko ne uspije vrati false
	   
	 if(!ins_partner_sifskla()) return false; 

    try {

        // insertiraj u tablicu tskladis
        PreparedStatement stmt = con.prepareStatement("insert into tskladis ( "+

         "poduzece , "+
         "sifskla  , "+
         "nazskla  , "+
         "tipskla  , "+
         "fiskal   , "+
         "status    "+
        
         ")"+
         "values"+
         "("+
         "?,?,?,?,?,? "+
         ")");
   
	   // nemogu se kreirati trgovina i skladiste sa istom sifrom      
       
       String sql = " select siftrg from ttrgovin where "
    	            +" poduzece   = ?"
    	            +" and siftrg  = ?";
       
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setInt(1, Integer.parseInt(w_poduzece.getText().trim()));
       stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
       ResultSet rs = stmt_read.executeQuery();

       if(rs.next()) {

           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Dodavanje neuspje{no => postoji trgovina s {ifrom "+w_siftrg.getText().trim()));
           stmt_read.close();
           return false;
       }

		rs.close();
		stmt_read.close();
       
       
       
       sql="select sifskla from tskladis where "
        	+" poduzece   = ?"
        	+" and sifskla  = ?";
        stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(w_poduzece.getText().trim()));
        stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
        rs = stmt_read.executeQuery();
        if (rs.next()) {
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Skladi\u0161te ve} postoji !! ")); 
           stmt_read.close();
           return false;
        }

      
        
        stmt.setInt    (1 , Integer.parseInt( w_poduzece.getText()) );
        stmt.setInt    (2 , Integer.parseInt( w_sifskla.getText())   );
        // w_naziv stays empty unless ctrl_siftrg succeeded, in which case the name would be just
        // "Skl. ".
        stmt.setString (3 , "Skl. "+w_naziv    );
        stmt.setInt    (4 , 0                                        );
        stmt.setInt    (5 , 1                                        );
        stmt.setDouble (6 , 0D                                       );
        
        stmt.executeUpdate();
        
        poruka.setForeground(Color.green.darker());
        poruka.setText("Podaci dodani");
        
        stmt_read.close();

        return true;
        
        } catch ( Exception sqle ) {
           sqle.printStackTrace();
           System.out.println( sqle.getMessage() );

           return false;
        }

    }
 /**
  * Inserts a partner row whose code is the warehouse code, named "Skl. <code> - <store name>",
  * using the store partner's place code. It sets tipira 1, vlapart to the warehouse code, tippart
  * "OJ" and fixed filler text in the other columns. w_sifmje must hold an integer, so this depends
  * on ctrl_siftrg having succeeded; otherwise parseInt throws and the step returns false.
  */
 private boolean ins_partner_sifskla() {
	   
     boolean sveok = false;

     try {
     	
     PreparedStatement stmt = con.prepareStatement("insert into tpartner ( "+

     "poduzece  ,  "+ 
     "sifpart   ,  "+ 
     "nazpart1  ,  "+ 
     "nazpart2  ,  "+ 
     "ulpart    ,  "+ 
     "sifmje    ,  "+ 
     "zirorac   ,  "+ 
     "kontakt   ,  "+ 
     "telefon   ,  "+
     "fax       ,  "+ 
     "napomena  ,  "+ 
     "email     ,  "+ 
     "url       ,  "+ 
     "pdvbroj   ,  "+ 
     "tipira    ,  "+ 
     "vlapart   ,  "+ 
     "tippart   ,  "+ 
     "sifdrz    ,  "+
     "oib       ,  "+ 
     "iban      ,  "+ 
     "bic          "+ 
     

     ")"+
     "values"+
     "("+
     " ?,?,?,?,?, "+
	 " ?,?,?,?,?, "+
	 " ?,?,?,?,?, "+
	 " ?,?,?,?,?,? "+
     ")");
     
     // A non-numeric partner field throws here and fails the step before anything is inserted.
     int sifpart = Integer.parseInt(w_sifpart.getText());
     
     stmt.setInt	(1, Integer.parseInt(p_poduzece));
     stmt.setInt	(2, Integer.parseInt(w_sifskla.getText().trim()));
     
     stmt.setString	(3, "Skl. "
    		            +w_sifskla.getText().trim()+" - "
 	                    +w_naziv.trim());

     stmt.setString	(4, "");
     stmt.setString	(5, "");
     stmt.setInt	(6, Integer.parseInt(w_sifmje));
     stmt.setString	(7, " ");
     stmt.setString	(8, " ");
     stmt.setString	(9, " ");
     stmt.setString	(10,  " ");

     stmt.setString	(11,  "AUTOMATSKA PRIJAVA TRGOVINE");

     stmt.setString	(12,  " ");
     stmt.setString	(13,  " ");
     stmt.setString	(14,  " ");
     stmt.setInt	(15,  1);
     stmt.setInt	(16,  Integer.parseInt(w_sifskla.getText().trim()));
     stmt.setString	(17,  "OJ");
     stmt.setInt	(18,  191);
     stmt.setString	(19,  " ");
     stmt.setString	(20,  " ");
     stmt.setString	(21,  " ");
     Fun.MyDebug(stmt.toString());

     stmt.executeUpdate();
     stmt.close();
     return true;
 } catch ( Exception sqle ) {
    sqle.printStackTrace();
    System.out.println( sqle.getMessage() );
    
    return false;
 }
}

 /**
  * Same sequence as ins_skl for the packaging warehouse: partner row first, then the store and
  * warehouse duplicate checks, then a tskladis row. Its name carries the packaging code, not the
  * store name.
  */
 private  boolean ins_skl_a() {
 /* 
	   // kreiraj skladite za ambalazu sa sifrom skladista za ambalezu u tskladis
	   // ukoliko ne uspije vrati false
   */
	    
		 if(!ins_partner_sifskla_a()) return false;	 
	 
	   try {

        //insertiraj u tablicu tskladis
       
       PreparedStatement stmt = con.prepareStatement("insert into tskladis ( "+

        "poduzece , "+
        "sifskla  , "+
        "nazskla  , "+
        "tipskla  , "+
        "fiskal   , "+
        "status    "+
        
        ")"+
        "values"+
        "("+
        "?,?,?,?,?,? "+
        ")");
   
      // nemogu se kreirati trgovina i skladiste sa istom sifrom      
        String sql = " select siftrg from ttrgovin where "
           +" poduzece   = ?"
           +" and siftrg  = ?";
       
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setInt(1, Integer.parseInt(w_poduzece.getText().trim()));
       stmt_read.setInt(2, Integer.parseInt(w_sifsklaa.getText().trim()));
       ResultSet rs = stmt_read.executeQuery();

       if(rs.next()) {

           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Dodavanje neuspje{no => postoji trgovina s {ifrom "+w_siftrg.getText().trim()));
           stmt_read.close();
           return false;
       }

	   rs.close();
	   stmt_read.close();
       
       
       
       sql="select sifskla from tskladis where "
           +" poduzece   = ?"
           +" and sifskla  = ?";
        stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(w_poduzece.getText().trim()));
        stmt_read.setInt(2, Integer.parseInt(w_sifsklaa.getText().trim()));
        rs = stmt_read.executeQuery();
        if (rs.next()) {
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Skladi\u0161te ve} postoji !! ")); 
           stmt_read.close();
           return false;
        }

        
        stmt.setInt    (1 , Integer.parseInt( w_poduzece.getText()) );
        stmt.setInt    (2 , Integer.parseInt( w_sifsklaa.getText())  );
        stmt.setString (3 , "Ambala\u017ea "+w_sifsklaa.getText().trim()  );
        stmt.setInt    (4 , 0                                        );
        stmt.setInt    (5 , 1                                        );
        stmt.setDouble (6 , 0D                                       );
        
        stmt.executeUpdate();
        poruka.setForeground(Color.green.darker());
        poruka.setText("Podaci dodani");
        
        
        stmt_read.close();
        
        return true;
        
        } catch ( Exception sqle ) {
           sqle.printStackTrace();
           System.out.println( sqle.getMessage() );

           return false;
        }

    }
 
/**
 * Like ins_partner_sifskla, but keyed and named by the packaging warehouse code with the prefix
 * "Skl.Amb.", and with w_naziv used untrimmed.
 */
private boolean ins_partner_sifskla_a() {
	   
    boolean sveok = false;

    try {
    	
    PreparedStatement stmt = con.prepareStatement("insert into tpartner ( "+

    "poduzece  ,  "+ 
    "sifpart   ,  "+ 
    "nazpart1  ,  "+ 
    "nazpart2  ,  "+ 
    "ulpart    ,  "+ 
    "sifmje    ,  "+ 
    "zirorac   ,  "+ 
    "kontakt   ,  "+ 
    "telefon   ,  "+
    "fax       ,  "+ 
    "napomena  ,  "+ 
    "email     ,  "+ 
    "url       ,  "+ 
    "pdvbroj   ,  "+ 
    "tipira    ,  "+ 
    "vlapart   ,  "+ 
    "tippart   ,  "+ 
    "sifdrz    ,  "+
    "oib       ,  "+ 
    "iban      ,  "+ 
    "bic          "+ 
    

    ")"+
    "values"+
    "("+
    " ?,?,?,?,?, "+
	" ?,?,?,?,?, "+
	" ?,?,?,?,?, "+
	" ?,?,?,?,?,? "+
    ")");
    
    int sifpart = Integer.parseInt(w_sifpart.getText());
    
    stmt.setInt	(1, Integer.parseInt(p_poduzece));
    stmt.setInt	(2, Integer.parseInt(w_sifsklaa.getText().trim()));
    
    stmt.setString	(3, "Skl.Amb. "
   		+w_sifsklaa.getText().trim()+" - "
		+w_naziv);

    stmt.setString	(4, "");
    stmt.setString	(5, "");
    stmt.setInt	(6, Integer.parseInt(w_sifmje));
    stmt.setString	(7, " ");
    stmt.setString	(8, " ");
    stmt.setString	(9, " ");
    stmt.setString	(10,  " ");

    stmt.setString	(11,  "AUTOMATSKA PRIJAVA TRGOVINE");

    stmt.setString	(12,  " ");
    stmt.setString	(13,  " ");
    stmt.setString	(14,  " ");
    stmt.setInt	(15,  1);
    stmt.setInt	(16,  Integer.parseInt(w_sifsklaa.getText().trim()));
    stmt.setString	(17,  "OJ");
    stmt.setInt	(18,  191);
    stmt.setString	(19,  " ");
    stmt.setString	(20,  " ");
    stmt.setString	(21,  " ");

    stmt.executeUpdate();
    stmt.close();
    return true;
} catch ( Exception sqle ) {
   sqle.printStackTrace();
   System.out.println( sqle.getMessage() );
   
   return false;
}
}


 /**
  * Creates three tauthor users with one prepared statement, setting all nine parameters again
  * before each execute. The users are: one named by the store code, an "iv" user at nivo 0, and an
  * "amb" user tied to the packaging warehouse. The store user and the "amb" user also get a copy
  * of every a_tauthor_stavka row under their own name, while the "iv" user gets none. For store
  * 1234 the names are 1234, iv1234 and amb1234.
  */
 private boolean ins_oper() {
    
	 
	 
/*
	 Kreiraj tri usera 
	 1. trgovina
     2. skladiste
   	 3. ambalaza
*/
     
	 boolean sveok = false;

     try {
         
         // All three codes are parsed first, so a non-numeric field fails the step before any user
         // is written.
         int i_siftrg  = Integer.parseInt(w_siftrg.getText().trim());
         int i_sifskla = Integer.parseInt(w_sifskla.getText().trim());
         int i_sifsklaa = Integer.parseInt(w_sifsklaa.getText().trim());
         
         
       	 PreparedStatement stmt = con.prepareStatement("insert into tauthor ( "+
    
           "poduzece  , "+  
           "kor_ime   , "+  
           "pass      , "+  
           "ime       , "+  
           "nivo      , "+  
           "skladiste , "+
           "trgovina  , "+  
           "oib       , "+  
           "filepotpis"+
           
           ") "+                  
           "values ( "+
 	       "?,?,?,?,?, "+
 	       "?,?,?,? "+
 	       ")");
       	
         int pom_part    = Integer.parseInt(w_sifpart.getText());
        
        stmt.setInt (1 , Integer.parseInt(p_poduzece)); 
        stmt.setString(2,""+i_siftrg );  
        stmt.setString(3,""+i_siftrg );  
        stmt.setString(4 , i_siftrg+" market");
        stmt.setInt(5,1);
        stmt.setInt(6 , i_sifskla);  
        stmt.setInt(7 , i_siftrg );
        stmt.setString(8, " ");  
        stmt.setString (9 , " ");
        
        Fun.MyDebug(stmt.toString());
      
        stmt.executeUpdate();
        
       	 // The insert-select copies poduzece and nivo from each template row and puts the store
       	 // code in as a literal user name.
       	 PreparedStatement stmt_aut = con.prepareStatement("insert into tauthor_stavka "+ 
             " select "+ 
             " poduzece   , '"+i_siftrg+"', "+
             " nivo         "+ 
             "from a_tauthor_stavka ");
        stmt_aut.executeUpdate();
        stmt_aut.close();
        
      // kreiraj usera skladiste  
        stmt.setInt (1 , Integer.parseInt(p_poduzece)); 
        stmt.setString(2,"iv"+i_siftrg );  
        stmt.setString(3,"<PASSWORD>" );  
        stmt.setString(4 , i_siftrg+"");
        stmt.setInt(5,0);
        stmt.setInt(6 , i_sifskla);  
        stmt.setInt(7 , i_siftrg );
        stmt.setString(8, " ");  
        stmt.setString (9 , " ");
       
        Fun.MyDebug(stmt.toString());
       
       stmt.executeUpdate();
       
      // kreiraj usera ambalaza
          stmt.setInt (1 , Integer.parseInt(p_poduzece)); 
          stmt.setString(2,"amb"+i_siftrg );  
          stmt.setString(3,"amb"+i_siftrg );  
          stmt.setString(4 , "Ambala\u017ea za "+i_siftrg);
          stmt.setInt(5,1);
          stmt.setInt(6 , i_sifsklaa);  
          stmt.setInt(7 , i_siftrg );
          stmt.setString(8, " ");  
          stmt.setString (9 , " ");
      
          Fun.MyDebug(stmt.toString());
         
          stmt.executeUpdate();

        // The statement is closed only after the third user, because all three inserts reuse it.
        stmt.close();
      	 stmt_aut = con.prepareStatement("insert into tauthor_stavka "+ 
          " select "+ 
          " poduzece   , 'amb"+i_siftrg+"', "+
          " nivo         "+ 
          "from a_tauthor_stavka ");
        stmt_aut.executeUpdate();
        stmt_aut.close();
           
         return true;
        
      } catch ( Exception sqle ) {
         sqle.printStackTrace();
         System.out.println( sqle.getMessage() );
     
         return false;
     }
         
   }

 /**
  * Seeds document counters for the store, the warehouse and the packaging warehouse by copying
  * a_tbroj rows, each group chosen by its own fixed oj filter. Every copied row gets p_godina as
  * the year, the template's sifdok, the new code and a start value of 1. All of these are written
  * into the SQL text, so p_godina must be numeric text.
  */
 private boolean ins_tbroj() {
    
	    
    // kreiraj defaultne brojace u tbroj 
    boolean sveok = false;

    try {
        
        // The three codes are parsed before any insert, so a bad field fails the step with nothing
        // written.
        int i_siftrg  = Integer.parseInt(w_siftrg.getText().trim());
        int i_sifskla = Integer.parseInt(w_sifskla.getText().trim());
        int i_sifsklaa = Integer.parseInt(w_sifsklaa.getText().trim());
        
      // trgovina
      	 PreparedStatement stmt_aut = con.prepareStatement("insert into tbroj "+ 
          " select "+ 
          "        poduzece   , "+p_godina+"   , "+
          " sifdok     , "+i_siftrg+", "+
          " 1  "+ 

          "from a_tbroj "+
          "where oj = 11 ");
        
        Fun.MyDebug("tbroj 1="+stmt_aut.toString());
        
        stmt_aut.executeUpdate();
        stmt_aut.close();
    // skladiste    
      	 stmt_aut = con.prepareStatement("insert into tbroj "+ 
          " select "+ 
          "        poduzece   , "+p_godina+"   , "+
          " sifdok     , "+i_sifskla+", "+
          " 1  "+ 

          "from a_tbroj "+
          "where oj = 51 ");
        
        Fun.MyDebug("tbroj 2="+stmt_aut.toString());
        
        stmt_aut.executeUpdate();
        stmt_aut.close();
        
    // ambalaza    
         stmt_aut = con.prepareStatement("insert into tbroj "+ 
            " select "+ 
            "        poduzece   , "+p_godina+"   , "+
            " sifdok     , "+i_sifsklaa+", "+
            " 1  "+ 

            "from a_tbroj "+
            "where oj = 9011 ");
          
          Fun.MyDebug("tbroj 3="+stmt_aut.toString());
          
          stmt_aut.executeUpdate();
          stmt_aut.close();

    return true;
          
       } catch ( Exception sqle ) {
          sqle.printStackTrace();
          System.out.println( sqle.getMessage() );
      
          return false;
      }
          
    }


 /**
  * Copies the a_tchk rows of one fixed company into tchk. Each program name gets the store code
  * appended, and each description gets a space plus the store partner's name; a program "X"
  * becomes "X1234" for store 1234. Single quotes in the name are doubled so it stays one SQL
  * string literal. poduzece is copied from the template rows, not taken from p_poduzece.
  */
 private boolean ins_tchk() {
	    
	    
     // kreiraj defaultne kontrole u tchk 
     boolean sveok = false;

     try {
         
         int i_siftrg  = Integer.parseInt(w_siftrg.getText().trim());
         int i_sifskla = Integer.parseInt(w_sifskla.getText().trim());
         int i_sifsklaa = Integer.parseInt(w_sifsklaa.getText().trim());
         

         
         
       // kontrole 
      	 PreparedStatement stmt_aut = con.prepareStatement("insert into tchk "+ 
          " select "+ 
          "        poduzece , "+ 
          " trim(program)||'"+i_siftrg+"' , "+ 
          " redni    , "+
          " trim(opis)||' "+w_naziv.replace("'", "''")+"', "+ 
          " status   , "+ 
          " kontrola , "+
          " tip        "+
          "from a_tchk "+
          "where poduzece = 20 ");
        
        // Logs the statement text through Fun.MyDebug before it runs.
        Fun.MyDebug("tchk 1="+stmt_aut.toString());
        
        stmt_aut.executeUpdate();
        stmt_aut.close();
    
        
     return true;
           
        } catch ( Exception sqle ) {
           sqle.printStackTrace();
           System.out.println( sqle.getMessage() );
       
           return false;
       }
           
     }

 /**
  * Entry point. It needs seven arguments in order: company, level, warehouse, store, year, status
  * and operator, and fewer arguments throw before any window opens. It loads options through
  * IniXml and opens a JDBC connection into con. It then builds, centres and shows the frame, whose
  * constructor replaces con with the connection IniXml returns.
  */
 public static void main(String[] args) {

        p_poduzece = args[0];
        p_nivo     = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

     try {

         IniXml.IniXml();
      } catch (Exception ep) {
          ep.printStackTrace();
      }


     
     
     // Missing keys come back as "N/A", which only fails later when the driver is loaded or the
     // help path is opened.
     helpDirectory      = IniXml.opcije.get("helpDirectory"     , "N/A");
     databaseDirectory  = IniXml.opcije.get("databaseDirectory" , "N/A");
     pdfDirectory       = IniXml.opcije.get("pdfDirectory"      , "N/A");
     acrobatpath        = IniXml.opcije.get("acrobatpath"       , "N/A");
     
     dbDriver           = IniXml.opcije.get("dbDriver"          , "N/A");
     dbUrl              = IniXml.opcije.get("dbUrl"             , "N/A");
     dbUser             = IniXml.opcije.get("dbUser"            , "N/A");
     dbPassword         = IniXml.opcije.get("dbPassword"        , "N/A");
     
     try {
	       String databaseDriverName = dbDriver;
	       // Loads the configured JDBC driver class by name before asking DriverManager for a
	       // connection; any failure is printed and the frame is still shown.
	       Class.forName(databaseDriverName).newInstance();
	       con    = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	       
	     } catch (Exception sqle) {
	    	 sqle.printStackTrace();
		       System.out.println( sqle.getMessage() );
	 }
     
     // The frame is built only after con and the p_ fields are set, because its constructor and
     // its checks read them.
     JFrame frame = new Mp14p01_90();
     Fun.center(frame);
     frame.setVisible(true);

  }

}
