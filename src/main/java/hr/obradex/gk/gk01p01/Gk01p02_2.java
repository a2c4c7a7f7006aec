/*
 * Edits one account row (oznaka 2) of the tkontpl table for a company and year through a Swing
 * form. main copies the company, year and other parameters from args, loads settings through
 * IniXml, opens the static JDBC connection con shared by every query here, and then builds the
 * frame. The constructor calls read_chk to choose 6- or 8-digit account keys before building the
 * account mask, and calls citaj_konto to load the row whose key is args[8]. OK runs the ctrl_
 * validators in a fixed order and stops at the first that fails, then runs ins_data inside a
 * transaction and calls Gk01p01.pomrefresh. Status text and errors go to the poruka label.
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

public class Gk01p02_2 extends MyJFrame
implements ActionListener{

    private NumberFormat cijeli_brojevi;

    /**
     * Base name of the help PDF; the help button joins it to helpDirectory as helpDirectory + "/"
     * + w_prghelp + ".pdf".
     */
    public static String w_prghelp = "Gk01p02_2";
    /**
     * main fills these from IniXml.opcije, passing "N/A" as the default to each lookup.
     */
    public static String helpDirectory = "";
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";

    /**
     * main reads the driver, URL and credentials from the settings and opens con with them; con is
     * closed by the window-closing listener that main adds.
     */
    public static String  dbDriver = "";
    public static String  dbUrl    = "";
    public static String  dbUser   = "";
    public static String  dbPassword = "";    
    public static Connection con;    
    /**
     * main copies args[0] to args[6] into these. p_poduzece and p_godina are parsed with
     * Integer.parseInt for every query, so a non-numeric value makes that query throw.
     */
    public static String p_poduzece = "0";
    public static String p_nivo = "0";
    public static String p_skladiste = "0";
    public static String p_trgovina = "0";
    public static String p_godina = "0";
    public static String p_status = "0";
    public static String p_operater = "";    

    /**
     * Status line. Red marks errors and dark green marks success; a message that only sets the
     * text keeps whatever color the last message left.
     */
    JLabel poruka;
    /**
     * Built in the constructor with w_podbil, the number 15 and the company number parsed from
     * p_poduzece.
     */
    public Tpodbil_Combo Cpodbil;
    public String  werrmsg = "";
    
    /**
     * Nine of these fields (all but w_konto and w_oznaka) are filled by citaj_konto from the
     * tkontpl column named after the w_ prefix and are written back to that column by ins_data;
     * w_konto holds only the row key.
     */
    public JFormattedTextField w_konto;
    public JFormattedTextField w_nazkon; 
    public JFormattedTextField w_oznaka;
    public JFormattedTextField w_pogonsko;
    public JFormattedTextField w_pogonskod;
    public JFormattedTextField w_podbil;
    public JFormattedTextField w_dali_rj;
    public JFormattedTextField w_dalivt;

    /**
     * No ctrl_ method checks this field; ins_data parses its trimmed text with Integer.parseInt.
     */
    public JFormattedTextField w_dali_plan_nab;
    JFormattedTextField w_dali_izvor;
    JFormattedTextField w_pilir;    
    /**
     * Set by read_chk from the tchk settings of program Gk01p01. When it is 1, account numbers are
     * 8 digits. Otherwise they are entered as 6 digits and stored with "00" appended, so the same
     * "00" suffix logic appears in citaj_konto and ins_data.
     */
    static int w_konto8 = 0;

    /**
     * Needs con already open and p_poduzece and p_godina already set by main, and args must have
     * at least nine entries because args[8] is the account key. MaskFormatter can throw the
     * declared ParseException.
     */
    public Gk01p02_2(String[] args)
            throws ParseException {


            super.setTitle(Fun.Convert("Ispravak analitičkog kontnog plana"));  
            setSize(850,350);
            Fun.center(this);
                        
            // Must run before the konto mask is built below, because the mask width depends on
            // w_konto8.
            read_chk();
            
            //format za cijele brojeve...
            cijeli_brojevi = NumberFormat.getIntegerInstance();
            cijeli_brojevi.setGroupingUsed(false);


            // Each '*' accepts any one character, so the mask sets the longest name the field can
            // hold.
            MaskFormatter mf_naziv40 = new MaskFormatter("****************************************************************************************************************************************************************");
            // Digits only: 6 places, or 8 when read_chk has set w_konto8 to 1.
            MaskFormatter konto      = new MaskFormatter("######");
            if(w_konto8 == 1) konto      = new MaskFormatter("########");
            
            MaskFormatter oznaka    = new MaskFormatter("#");
            // One DecimalFormat instance is shared by both pogonsko fields.
            DecimalFormat pogonsko = new DecimalFormat("###0"); 
            DecimalFormat podbil   = new DecimalFormat("##0"); 
            // A one-character mask that accepts any character, so this field holds text. ctrl_rj
            // checks that it is 0 or 1, and ins_data stores it with setString.
            MaskFormatter dali_rj    = new MaskFormatter("*");
            // Shared by w_dalivt, w_dali_izvor and w_pilir; their ranges are checked by ctrl_vt,
            // ctrl_iz and ctrl_pilir.
            DecimalFormat dalivt  = new DecimalFormat("0"); 

            w_konto    = new JFormattedTextField(konto); 
            w_nazkon   = new JFormattedTextField(mf_naziv40); 
            w_oznaka   = new JFormattedTextField(oznaka);
            w_pogonsko = new JFormattedTextField(pogonsko); 
            w_pogonskod = new JFormattedTextField(pogonsko);             
            w_podbil   = new JFormattedTextField(podbil); 
            w_dali_rj    = new JFormattedTextField(dali_rj);
            w_dalivt   = new JFormattedTextField(dalivt); 
            w_dali_izvor   = new JFormattedTextField(dalivt); 
            w_pilir   = new JFormattedTextField(dalivt); 
            
            // Integer.parseInt on p_poduzece throws if main received a non-numeric company.
            Cpodbil   = new Tpodbil_Combo(w_podbil,15,Integer.parseInt(p_poduzece));
            
            
            // Starting values. citaj_konto overwrites all of them except w_oznaka once it finds
            // the row.
            w_konto.setValue(new String(""));
            w_nazkon.setValue(new String(""));
            w_oznaka.setValue(new Integer("0"));
            w_pogonsko.setValue(new Integer("0"));
            w_pogonskod.setValue(new Integer("0"));             
            w_podbil.setValue(new Integer("0"));
            w_dali_rj.setValue(new String("0"));
            w_dalivt.setValue(new Integer("0"));
            w_dali_izvor.setValue(new Integer("0")); 
            w_pilir.setValue(new Integer("0")); 

            JLabel l_konto    = new JLabel(Fun.Convert("Konto"));
            JLabel l_nazkon   = new JLabel(Fun.Convert("Naziv konta")); 
            JLabel l_oznaka   = new JLabel(Fun.Convert("Oznaka konta")); 
            JLabel l_pogonsko = new JLabel(Fun.Convert("Pogonsko I"));             
            JLabel l_pogonskod = new JLabel(Fun.Convert("Pogonsko II"));              
            JLabel l_podbil   = new JLabel(Fun.Convert("Podbilanca")); 
            JLabel l_dali_rj    = new JLabel(Fun.Convert("Da li se unosi RJ")); 
            JLabel l_dalivt    = new JLabel(Fun.Convert("Da li se unosi VT")); 
            JLabel l_dali_izvor      = new JLabel(Fun.Convert("Izvor sredstava")); 
            JLabel l_pilir      = new JLabel(Fun.Convert("Prihod ili rashod")); 
            
            l_konto.setLabelFor(w_konto);
            l_nazkon.setLabelFor(w_nazkon);
            l_oznaka.setLabelFor(w_oznaka);
            l_pogonsko.setLabelFor(w_pogonsko);
            l_pogonskod.setLabelFor(w_pogonskod);            
            l_podbil.setLabelFor(w_podbil);
            l_dali_rj.setLabelFor(w_dali_rj);
            l_dalivt.setLabelFor(w_dalivt);
            l_dali_izvor.setLabelFor(w_dali_izvor);
            l_pilir.setLabelFor(w_pilir);
            
            
            w_konto.setToolTipText(Fun.Convert("Konto"));
            w_nazkon.setToolTipText(Fun.Convert("Naziv konta"));
            w_oznaka.setToolTipText(Fun.Convert("Oznaka konta"));
            w_pogonsko.setToolTipText(Fun.Convert("Pogonsko I"));
            w_pogonskod.setToolTipText(Fun.Convert("Pogonsko II"));           
            w_podbil.setToolTipText(Fun.Convert("Podbilanca"));
            w_dali_rj.setToolTipText(Fun.Convert("Da li se unosi RJ 1-da 0-ne"));
            w_dalivt.setToolTipText(Fun.Convert("Da li se unosi VT (vrsta troška 1-da 0-ne"));
            w_dali_izvor.setToolTipText(Fun.Convert("Da li se unosi izvor sredstava 1-da 0-ne"));            
            w_pilir.setToolTipText(Fun.Convert("0- ni prihod ni rashod, 1- rashod, 2- prihod"));       
            
            
            //dali_plan_nab
            DecimalFormat dali_plan_nab   = new DecimalFormat("0"); 
            w_dali_plan_nab    = new JFormattedTextField(dali_plan_nab); 
            w_dali_plan_nab.setValue(new Integer("0"));
            JLabel l_dali_plan_nab    = new JLabel(Fun.Convert("Da li se unosi pl.nab.")); 
            w_dali_plan_nab.setToolTipText(Fun.Convert("Da li se unosi plan nabave 1-da 0-ne"));
            w_dali_plan_nab.setColumns(1);                        
            
            // args[8] is the account number passed by the caller. In 8-digit mode it is shown as
            // passed, the same key that citaj_konto reads. In that mode ins_data
            // then uses the field text as the key without adding anything.
            w_konto.setValue(new String(args[8].trim()));
            
            // Fills the value fields from the stored row. Its boolean result is ignored, so the
            // frame opens whether or not the row was found.
            citaj_konto(args);
            
            // The key cannot be edited; together with the focus redirect below, this keeps the key
            // ins_data uses equal to args[8].
            w_konto.setEditable(false);
            w_konto.setColumns(6);
            w_nazkon.setColumns(60);
            w_oznaka.setColumns(1);
            w_pogonsko.setColumns(3);
            w_pogonskod.setColumns(3);            
            w_podbil.setColumns(3);
            w_dali_rj.setColumns(1);
            w_dalivt.setColumns(1); 
            w_dali_izvor.setColumns(1);            
            w_nazkon.requestFocus(); 

            // poruka starts dark green. The validators switch it to red, and only ins_data
            // switches it back to green.
            poruka    = new JLabel(" "); 
            poruka.setHorizontalAlignment(SwingConstants.CENTER);
            poruka.setForeground(Color.green.darker()); 


            // selectAll is deferred with invokeLater so that it runs after Swing finishes handling
            // focus, which would otherwise leave only a caret.
            w_podbil.addFocusListener(
                    new FocusAdapter() {
                        @Override
                        public void focusGained(final FocusEvent fe){
                            SwingUtilities.invokeLater(
                            new Runnable() {
                            public void run() {
                             ((JTextField)fe.getSource()).selectAll();                            
                            }
                          });
                        }
                      });

       

         // Same deferred select-all after a mouse click, so clicking into the field also selects
         // its whole content.
         w_podbil.addMouseListener(
                 new MouseAdapter() {
                     @Override
                     public void mouseReleased(final MouseEvent me){
                         SwingUtilities.invokeLater(
                         new Runnable() {
                         public void run() {
                             ((JTextField)me.getSource()).selectAll();                            
                         }
                        });
                     }
                   });           

            // konto se ne mijenja, fokus ide na naziv
            w_konto.addFocusListener(new  FocusAdapter() {
                        public void focusGained(FocusEvent e)
                        {
                            w_nazkon.requestFocus();
                        }
             });

            JPanel textControlsPane = new JPanel();     

            JButton wok    = new JButton("OK");
            JButton wcancel = new JButton(Fun.Convert("Clear"));
            JButton whelp  = new JButton(Fun.Convert("Pomo}"));

            wok.setMnemonic(KeyEvent.VK_O);
            wcancel.setMnemonic(KeyEvent.VK_C);
            whelp.setMnemonic(KeyEvent.VK_H);

            // The validators run in a fixed order, and the first failure returns at once, leaving
            // its own message and focus in place. A validator that fails on a database error
            // prints the error and returns false without changing poruka.
            wok.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Clears the previous message before validation starts. The color is left as it
                // was.
                poruka.setText(" "); 
                if ( ! ctrl_konto()) return;
                if ( ! ctrl_podbil()) return;
                if ( ! ctrl_rj()) return;
                if ( ! ctrl_vt()) return;
                if ( ! ctrl_iz()) return;
                if ( ! ctrl_pilir()) return;                
                try
                {
                    // With autocommit off, the UPDATE in ins_data takes effect only through the
                    // commit below.
                    con.setAutoCommit(false);
                    ins_data();
                    con.commit();
                }
                catch(Exception sqle)
                {
                    try{
                    con.rollback();
                    con.setAutoCommit(true);
                        System.out.println("rollback");
                    Fun.ErrDialog(null,sqle.getLocalizedMessage()); 
                    }catch(Exception e1){}
                }

                // Restores autocommit on every path, so later statements on the shared con are
                // committed one by one again.
                try{con.setAutoCommit(true);
                }
                catch(Exception e1){}

                // Called once validation has passed, however the transaction ended.
                Gk01p01.pomrefresh();

            }});

            wcancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
             // Resets every field through clear_data; nothing is written to the database.
             clear_data();
            }});


            whelp.addActionListener(new ActionListener()
              {
                   @Override
                   public void actionPerformed(ActionEvent event) 
                   {

                         // Fun.run receives a one-element array holding the help PDF path. An
                         // exception is only printed.
                         String ppp[] = new String[1];
                         ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";

                         try{
                             Fun.run(ppp);
                         } 
                         catch(Exception e){
                             e.printStackTrace();
                         }

                   }
              } ); 

            // Wraps poruka so that the status line has a fixed preferred size and is centred by
            // the constraints below.
            JPanel por = new JPanel();
            por.setLayout(new GridLayout());
            por.add(poruka);
            por.setPreferredSize(new Dimension(590,20));


            // Each constraint names components by the keys they are added under below, so a
            // renamed key must change in both places. Most value fields line up on w_dali_rj.left,
            // which is placed 40 to the right of its label.
            String constraints[] =   
            {     
              "l_konto.top=form.top+10", "l_konto.left=form.left+20",
              "w_konto.top=l_konto.top", "w_konto.left=w_dali_rj.left",

              "l_nazkon.top=l_konto.bottom+10", "l_nazkon.left=form.left+20",
              "w_nazkon.top=l_nazkon.top", "w_nazkon.left=w_dali_rj.left",

              "l_pogonsko.top=w_nazkon.bottom+10", "l_pogonsko.left=form.left+20",
              "w_pogonsko.top=l_pogonsko.top", "w_pogonsko.left=w_dali_rj.left",

              "l_pogonskod.top=w_nazkon.bottom+10", "l_pogonskod.left=w_podbil.right+20",
              "w_pogonskod.top=l_pogonsko.top", "w_pogonskod.left=l_pogonskod.right+10",              
                     
              "l_podbil.top=w_pogonsko.bottom+10", "l_podbil.left=form.left+20",
              "w_podbil.top=l_podbil.top", "w_podbil.left=w_dali_rj.left",

              "Cpodbil.top=l_podbil.top", "Cpodbil.left=w_podbil.right+20",                  
              
              "l_dali_rj.top=w_podbil.bottom+10", "l_dali_rj.left=form.left+20",
              "w_dali_rj.top=l_dali_rj.top", "w_dali_rj.left=l_dali_rj.right+40",

              "l_dalivt.top=l_dali_rj.bottom+10", "l_dalivt.left=form.left+20",             
              "w_dalivt.top=l_dalivt.top", "w_dalivt.left=w_dali_rj.left",

              "l_dali_plan_nab.top=l_dalivt.bottom+10", "l_dali_plan_nab.left=form.left+20",             
              "w_dali_plan_nab.top=l_dali_plan_nab.top", "w_dali_plan_nab.left=w_dali_rj.left",              
              
              "l_dali_izvor.top=l_dali_plan_nab.bottom+10", "l_dali_izvor.left=form.left+20",             
              "w_dali_izvor.top=l_dali_izvor.top", "w_dali_izvor.left=w_dali_rj.left",
              
              "l_pilir.top=l_dali_izvor.bottom+10", "l_pilir.left=form.left+20",             
              "w_pilir.top=l_pilir.top", "w_pilir.left=w_dali_rj.left",
              
              "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter", 

              "wok.bottom=form.bottom-8", "wok.right=form.hcenter-20", 
              "wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.left=wok.right+4",
              "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+4"                
            };
            
            XmFormLayout mfm = new XmFormLayout(constraints);
            mfm.setDebug(false);

            textControlsPane.setLayout(mfm);
            textControlsPane.setPreferredSize(new Dimension(350,350));

            // The string passed to add is the name the constraints above refer to.
            textControlsPane.add("l_konto",      l_konto);  
            textControlsPane.add("w_konto",      w_konto);          

            textControlsPane.add("l_nazkon",     l_nazkon);    
            textControlsPane.add("w_nazkon",     w_nazkon);

            textControlsPane.add("l_pogonsko",   l_pogonsko);    
            textControlsPane.add("w_pogonsko",   w_pogonsko);
            
            textControlsPane.add("l_pogonskod",   l_pogonskod);    
            textControlsPane.add("w_pogonskod",   w_pogonskod);                    
            
            textControlsPane.add("l_podbil",     l_podbil);    
            textControlsPane.add("w_podbil",     w_podbil); 
            textControlsPane.add("Cpodbil",      Cpodbil);    

            textControlsPane.add("l_dali_rj",      l_dali_rj);    

            textControlsPane.add("w_dali_rj",      w_dali_rj);    
            textControlsPane.add("l_dalivt",       l_dalivt);    
            textControlsPane.add("w_dalivt",       w_dalivt);                 
            
            textControlsPane.add("l_dali_plan_nab",l_dali_plan_nab);
            textControlsPane.add("w_dali_plan_nab",w_dali_plan_nab);            
            
            textControlsPane.add("l_dali_izvor",    l_dali_izvor);    
            textControlsPane.add("w_dali_izvor",    w_dali_izvor);      
            
            textControlsPane.add("l_pilir",    l_pilir);    
            textControlsPane.add("w_pilir",    w_pilir);                 

            textControlsPane.add("por",  por);

            textControlsPane.add("wcancel",  wcancel);
            textControlsPane.add("whelp",    whelp);
            textControlsPane.add("wok",      wok);         
            setContentPane(textControlsPane);
    }


    /**
     * Required by the implemented ActionListener interface; it does nothing, because each button
     * has its own anonymous listener.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
    }


    /**
     * Always returns true. w_dali_rj is set to "" here, unlike the "0" set in the constructor, so
     * ctrl_rj rejects the next OK until a value is typed.
     */
    private boolean clear_data()
    {

        w_konto.setValue(new String(""));
        w_nazkon.setValue(new String(""));
        w_oznaka.setValue(new Integer("0"));
        w_pogonsko.setValue(new Integer("0"));
        w_pogonskod.setValue(new Integer("0"));                         
        w_podbil.setValue(new Integer("0"));
        w_dali_rj.setValue(new String(""));
        w_dalivt.setValue(new Integer("0"));
        w_dali_plan_nab.setValue(new Integer("0"));
        w_dali_izvor.setValue(new Integer("0"));
        w_pilir.setValue(new Integer("0"));
        
        return true;
    }


    /**
     * Passes only if the key is filled to full width and the synthetic account exists: the first
     * three digits followed by five zeros. Example: "123456" looks up "12300000", and "12345678"
     * also looks up "12300000".
     */
    private boolean ctrl_konto()
    {
       if(w_konto.getText().trim().length() == 0 )
       {
          w_konto.requestFocus(); 
          poruka.setText(Fun.Convert("Unos konta je obavezan ! ")); 
          return false;
       }
       // The required length follows the mask width, which read_chk chose.
       int duznina = 6;
       if(w_konto8 == 1) duznina = 8; 

       // The field text is trimmed first, so the unfilled mask places do not count toward the
       // length.
       if(w_konto.getText().trim().length() < duznina )
       {
          w_konto.requestFocus(); 
          poruka.setText(Fun.Convert("Unos "+duznina+" mjesta je obavezan ! ")); 
          return false;
       }
       

       try
       {
           String sql;
  
           sql = "select * from tkontpl"
             + " where      poduzece = ?"
             + " and godina   = ?"
             + " and konto    = ?";
           
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
           stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
           // The lookup key is always 8 characters, whichever digit mode is active.
           stmt_read.setString(3, w_konto.getText().substring(0,3)+"00000");
           ResultSet rs = stmt_read.executeQuery();

           if(! rs.next())
           {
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
        return true;
    }

    /**
     * A blank value or "0" means no podbilanca and passes without a query. Any other value must
     * match a tpodbil row for the company; for example, "15" is looked up as podbil 15.
     */
    private boolean ctrl_podbil()
    {
       if(w_podbil.getText().trim().length() == 0 ) return true;
       if(w_podbil.getText().trim().compareTo("0") == 0 ) return true;

       try
       {
           String sql;
  
           sql = "select * from tpodbil"
             + " where      poduzece = ?"
             + " and podbil    = ?";
           
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
           // Non-numeric text throws here and ends in the catch below, which returns false.
           stmt_read.setInt(2, Integer.parseInt(w_podbil.getText().trim()));
           ResultSet rs = stmt_read.executeQuery();

           if(! rs.next())
           {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Podbilanca ne postoji !! "));
              w_podbil.requestFocus(); 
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
        return true;
    }

    /**
     * The mask lets any character in, so the digit check happens here. "1" and "0" pass, "x" fails
     * the parse, and "2" fails the final check, each with the same message.
     */
    private boolean ctrl_rj()
    {
     if(w_dali_rj.getText().trim().length() == 0 )
     {
        w_dali_rj.requestFocus(); 
        poruka.setText(Fun.Convert("Unos rj je obavezan ( 0-ne ili 1-da) ! ")); 
        return false;
     }

     int duzina = 0;
     try
     {
      duzina = Integer.parseInt(w_dali_rj.getText().trim());

     }
     catch(Exception sqle)
     {
        w_dali_rj.requestFocus(); 
        poruka.setText(Fun.Convert("Rj može biti samo 0 ili 1 ")); 
        return false;
     }

     if(duzina == 1) return true;

     if(duzina == 0) return true;
         
         w_dali_rj.requestFocus(); 
        poruka.setText(Fun.Convert("Rj može biti samo 0 ili 1 ")); 
        return false;
     
    }

    /**
     * Accepts only 0 or 1. Blank text and non-numeric text are rejected with their own messages.
     */
    private boolean ctrl_vt()
    {
     if(w_dalivt.getText().trim().length() == 0 )
     {
        w_dalivt.requestFocus(); 
        poruka.setText(Fun.Convert("Unos VT je obavezan ( 0-ne ili 1-da) ! ")); 
        return false;
     }

     int vt = 0;
     try
     {
      vt = Integer.parseInt(w_dalivt.getText().trim());

     }
     catch(Exception sqle)
     {
        w_dalivt.requestFocus(); 
        poruka.setText(Fun.Convert("VT može biti samo 0 ili 1 ")); 
        return false;
     }

     if(vt >= 0 && vt <= 1) return true;
         
         w_dalivt.requestFocus(); 
        poruka.setText(Fun.Convert("Unos VT je obavezan ( 0-ne ili 1-da) ! ")); 
        return false;
     
    }
    
    /**
     * Same checks as ctrl_vt, applied to the izvor sredstava flag: blank is rejected, and any
     * number outside 0 to 1 is rejected.
     */
    private boolean ctrl_iz()
    {
     if(w_dali_izvor.getText().trim().length() == 0 )
     {
        w_dali_izvor.requestFocus(); 
        poruka.setText(Fun.Convert("Unos je obavezan ( 0-ne ili 1-da) ! ")); 
        return false;
     }

     int izv = 0;
     try
     {
      izv = Integer.parseInt(w_dali_izvor.getText().trim());

     }
     catch(Exception sqle)
     {
        w_dali_izvor.requestFocus(); 
        poruka.setText(Fun.Convert("Dali izvor može  biti samo 0 ili 1 ")); 
        return false;
     }

     if(izv >= 0 && izv <= 1) return true;
         
         w_dali_izvor.requestFocus(); 
        poruka.setText(Fun.Convert("Unos VT je obavezan ( 0-ne ili 1-da) ! ")); 
        return false;
     
    }    
    
    /**
     * Accepts 0 to 2, with the meanings given in the field's tooltip: 0 unclassified, 1 expense, 2
     * income.
     */
    private boolean ctrl_pilir()
    {
     if(w_pilir.getText().trim().length() == 0 )
     {
        w_pilir.requestFocus(); 
        poruka.setText(Fun.Convert("Unos je obavezan ( 0-nerazvrstan, 1-rashod, 2-prihod) ! ")); 
        return false;
     }

     int vt = 0;
     try
     {
      vt = Integer.parseInt(w_pilir.getText().trim());

     }
     catch(Exception sqle)
     {
        w_pilir.requestFocus(); 
        poruka.setText(Fun.Convert("Vrijednosti mogu biti samo (0-nerazvrstan, 1-rashod, 2-prihod)  ! ")); 
        return false;
     }

     if(vt >= 0 && vt <= 2) return true;
         
         w_pilir.requestFocus(); 
        poruka.setText(Fun.Convert("Vrijednosti mogu biti samo (0-nerazvrstan, 1-rashod, 2-prihod)  ! ")); 
        return false;
     
    }    
    

    /**
     * Updates only the oznaka-2 row for this company, year and account. If no row matches, the
     * UPDATE affects zero rows and still shows the success message. Exceptions are caught here,
     * shown in poruka and reported through the return value, not thrown to the caller.
     */
    private boolean ins_data()
    {

         try
         {
            // ppp is the "00" suffix that extends a 6-digit key to the stored 8-digit form; it
            // stays empty in 8-digit mode.
            String ppp = "";
            if(w_konto8 == 0) ppp = "00";
             
            PreparedStatement stmt ;

              // Parameters 1 to 9 follow the order of the SET list, and parameters 10 to 12 are
              // the WHERE keys.
              stmt = con.prepareStatement("update tkontpl set"
                      + " nazkon  = ?,"
                      + " pogonsko       = ?,"
                      + " podbil         = ?,"
                      + " dali_rj        = ?,"
                      + " dalivt         = ?,"
                      + " dali_plan_nab  = ? , "
                      + " dali_izvor     = ? , "                 
                      + " pilir          = ? , "               
                      + " pogonskod      = ? "                     
                      + " where poduzece = ?"
              + "   and godina   = ?"
              + "   and konto    = ?"
              + "   and oznaka   = 2");

              stmt.setString(1, w_nazkon.getText()); 
              // Fields without a validator, and a blank podbil that ctrl_podbil accepted, reach
              // Integer.parseInt here. Blank or non-numeric text throws NumberFormatException,
              // which the catch below shows in red.
              stmt.setInt(2, Integer.parseInt(w_pogonsko.getText().trim())); 
              stmt.setInt(3, Integer.parseInt(w_podbil.getText().trim())); 
              // dali_rj is bound as text, matching how citaj_konto reads it with getString.
              stmt.setString(4, w_dali_rj.getText()); 
              stmt.setInt(5, Integer.parseInt(w_dalivt.getText().trim()));  
              stmt.setInt(6, Integer.parseInt(w_dali_plan_nab.getText().trim()));    
              stmt.setInt(7, Integer.parseInt(w_dali_izvor.getText().trim()));   
              stmt.setInt(8, Integer.parseInt(w_pilir.getText().trim()));         
              stmt.setInt(9, Integer.parseInt(w_pogonskod.getText().trim()));            
              stmt.setInt(10, Integer.parseInt(p_poduzece.trim()));
              stmt.setInt(11, Integer.parseInt(p_godina.trim()));
              stmt.setString(12, w_konto.getText()+ppp);
              // The returned row count is not inspected.
              stmt.executeUpdate();
              stmt.close();


              poruka.setForeground(Color.green.darker()); 
              poruka.setText("Podaci promijenjeni");

         }catch(Exception sqle)
                   {  
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage()); 
                        poruka.setForeground(Color.red);
                        poruka.setText(sqle.getLocalizedMessage());
                        return false;
                   }           
      return true;
    } 

    /**
     * Reads the first tchk row for the company and program 'Gk01p01', ordered by the first three
     * columns, and parses column 5 into w_konto8. If no row is found, or any error occurs,
     * w_konto8 keeps its earlier value (0 at start). Always returns true.
     */
    private boolean read_chk()
    {
       String sql;

       try
       {
          sql =" select * from tchk"
             + " where  poduzece     = ?"
             + " and program  = 'Gk01p01' "
             + " order by 1,2,3 ";

          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
          ResultSet rs = stmt_read.executeQuery();
          if(rs.next())
          {
              // A null or non-numeric column 5 throws here and is caught below, which leaves
              // w_konto8 unchanged.
              w_konto8 = Integer.parseInt(rs.getString(5));
          }
          rs.close();
          stmt_read.close();

       }
       catch(Exception sqle)
       {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());    
       }  
        return true;       
        
    }
    
    /**
     * Loads the oznaka-2 row whose key is args[8] with ppp appended. Example in 6-digit mode:
     * "123456" is read as "12345600".
     */
    private boolean citaj_konto(String args[])
    {

       try
       {
           String ppp = "";
           if(w_konto8 == 0) ppp = "00";           
           String sql;
  
           sql = " select poduzece       "
             + " ,         godina         "
             + " ,         oznaka"
             + "         ,         nazkon"
             + "         ,         pogonsko       "
             + " ,         pogonskod      "
             + " ,         podbil"
             + "         ,         dali_rj        "
             + " ,         konto"
             + "         ,         dalivt         "
             + " ,         dali_plan_nab  " 
             + " ,         dali_izvor     "  
             + " ,         pilir          "            
             + "       from tkontpl "
             + "       where poduzece = ?"
             + "    and godina   = ?"
             + "    and konto    = ?"
             + "    and oznaka   =  2 ";

           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
           stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
           stmt_read.setString(3, args[8].trim()+ppp);
           ResultSet rs = stmt_read.executeQuery();

           // No matching row: the method returns false and the fields keep their starting values.
           if(! rs.next())
           {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Konto ne postoji !! "));
              stmt_read.close();
              return false;
           }

             // new String on a null nazkon or dali_rj throws NullPointerException. The catch then
             // returns false, and the fields set so far keep their new values.
             w_nazkon.setValue(new String(rs.getString("nazkon")));
             w_pogonsko.setValue(new Integer(rs.getInt("pogonsko")));
             w_pogonskod.setValue(new Integer(rs.getInt("pogonskod")));
             w_podbil.setValue(new Integer(rs.getInt("podbil")));
             w_dali_rj.setValue(new String(rs.getString("dali_rj")));
             w_dalivt.setValue(new Integer(rs.getInt("dalivt")));
             w_dali_plan_nab.setValue(new Integer(rs.getInt("dali_plan_nab")));
             w_dali_izvor.setValue(new Integer(rs.getInt("dali_izvor")));
             w_pilir.setValue(new Integer(rs.getInt("pilir")));
           stmt_read.close();

       }
       catch(Exception sqle)
       {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());    
           return false;
       }
        return true;
    }    
    

    /**
     * args[0] to args[6] are copied into the p_ fields, and the constructor reads args[8] as the
     * account key.
     */
    public static void main(String[] args)
          throws ParseException
    {

    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];    


           try{
                   // Loads the options that opcije serves. A failure here is only printed, and the
                   // lookups below still run.
                   hr.obradex.util.IniXml.IniXml();

             }catch(Exception ep){ep.printStackTrace();}

    helpDirectory    =     hr.obradex.util.IniXml.opcije.get("helpDirectory" , "N/A");
    databaseDirectory=     hr.obradex.util.IniXml.opcije.get("databaseDirectory" , "N/A");
    pdfDirectory   =     hr.obradex.util.IniXml.opcije.get("pdfDirectory"   , "N/A");
    acrobatpath      =   hr.obradex.util.IniXml.opcije.get("acrobatpath"   , "N/A");
    dbDriver         =   hr.obradex.util.IniXml.opcije.get("dbDriver"   , "N/A");
    dbUrl            =   hr.obradex.util.IniXml.opcije.get("dbUrl" , "N/A");
    dbUser           =   hr.obradex.util.IniXml.opcije.get("dbUser" , "N/A");
    dbPassword       =   hr.obradex.util.IniXml.opcije.get("dbPassword" , "N/A");

    try 
            {

                    String databaseDriverName = dbDriver;	
                    // Registers the JDBC driver by class name before connecting. If this fails,
                    // the error is shown and the frame is not opened.
                    Class.forName(databaseDriverName).newInstance();
                    // The single connection used by every query in this class. If it fails, the
                    // catch shows a dialog and returns before the frame is built.
                    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

                   }catch(Exception sqle)
                   {  
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());    
                        Fun.ErrDialog(null, sqle.getLocalizedMessage());
                        return;
                   }


      // Receives the full args array, including args[8], the account to edit.
      JFrame frame = new Gk01p02_2(args);
      // Closes the shared connection when the window is closed. A failure to close is only
      // printed.
      frame.addWindowListener(
           new WindowAdapter() {
               @Override
               public void windowClosing(WindowEvent e) {
                   try{
                   con.close();
                       }catch(Exception sqle)
                   {  
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());    
                   } 
               }
               });


      frame.setVisible(true); 
    }
}
