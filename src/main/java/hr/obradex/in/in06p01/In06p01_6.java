/*
 * Shows a filter form for an In06p01 listing, turns its ranges, name text and sort checkboxes into
 * an SQL where fragment, an order-by clause and readable filter text, and writes them into the
 * parent's fields. The constructor reads settings through IniXml, opens a JDBC connection, takes
 * seven login values from args, builds the numeric fields with wide default ranges and lays
 * everything out by name through XmFormLayout. The OK handler builds the strings, hands them to
 * the parent, calls its pomrefresh(), then closes the connection and disposes the frame. The
 * static main creates one instance and calls main_1, which creates and shows a second instance.
 */
package hr.obradex.in.in06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.I_Tinvest_Combo;
import hr.obradex.util.I_Tvrplan_Combo;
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
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The buttons are wired to anonymous listeners inside the constructor, so the class's own
 * actionPerformed does no work for them.
 */
public class In06p01_6 extends MyJFrame implements  ActionListener  { 
  
 //-----------------------------------------------------------------------------------------------------
  
   public String w_prghelp = "In06p01_6";        //rucno ubacit help
   /**
    * Static, so every instance shares one value, and each constructor run or main_1 call
    * overwrites it.
    */
   public static String helpDirectory = "";           // get from XML  
   public String databaseDirectory = "";               // get from XML  
   public String sNameOfPdf = "";                // pdfDirectory + naziv_liste + ".pdf"
   public String acrobatpath = "";                // get from XML
   public String pdfDirectory = "";                // get from XML
   public String dbDriver = "";                // get from XML
   public String dbUrl = "";                // get from XML
   public String dbUser = ""  ;              // get from XML
   public String dbPassword = "";		// get from XML
   /**
    * Opened in the constructor and again in main_1, then closed by the OK handler and the window
    * listener; it stays null if the driver or connection step fails.
    */
   public  Connection con;
   public String naziv_liste = "Prikaz i stampa ugovora za investiciju ";
   public JFrame frame;           
   /**
    * The seven p_ fields are filled from args[0] through args[6]; p_poduzece is passed to every
    * combo.
    */
   public String   p_poduzece="0";           //login sifra poduzeca
   public String   p_nivo="0";               //login nivo prava
   public String   p_skladiste="0";          //login sifra skladista 
   public String   p_trgovina="0";           //login sifra objekta
   public String   p_godina="0";             //login datum
   public String   p_status="0";             //login full st.prog.
   public String   p_operater="";            //login sifra operatera

   public String  w_filter = "";
   
   /**
    * Red status line under the form; the OK handler clears it to a single space.
    */
   protected JLabel poruka;
   public  String werrmsg="";     // error display
   
   /**
    * Each od/do pair holds the lower and upper bound of one "between" clause built by the OK
    * handler.
    */
   public JFormattedTextField w_sifraiod;
   public JFormattedTextField w_sifraido;
   public JFormattedTextField w_sifplanod;
   public JFormattedTextField w_sifplando;
   public JFormattedTextField w_sifvlaod;
   public JFormattedTextField w_sifvlado;
   public JFormattedTextField w_statusod;
   public JFormattedTextField w_statusdo;
   public JFormattedTextField w_uvjet;
   public JFormattedTextField w_sifpartod;
   public JFormattedTextField w_sifpartdo;
   
   /**
    * Each combo is built with the text field it sits next to on the form, and with p_poduzece.
    */
   public  I_Tinvest_Combo Csifinvod; 
   public  I_Tinvest_Combo Csifinvdo; 
   public  I_Tinvest_Combo Cvlasnikod; 
   public  I_Tinvest_Combo Cvlasnikdo; 
   public  I_Tvrplan_Combo Csifplaod; 
   public  I_Tvrplan_Combo Csifplado; 
   public  Tpartner_Combo  Csifpartod; 
   public  Tpartner_Combo  Csifpartdo; 
   
   
   /**
    * Each checked box appends one column to the order-by after t1.poduzece.
    */
   public JCheckBox b_sifrainv;
   public JCheckBox b_nazinv;
   public JCheckBox b_sifplan;
   public JCheckBox b_vlasnik;
   public JCheckBox b_datum;
   public JCheckBox b_sifpart;
   
   /**
    * Holds this so the anonymous OK listener can hide and dispose the frame; inside that listener,
    * this would be the listener.
    */
   In06p01_6 f1;
   /**
    * Target of the OK handler, which writes sql_where, txt_where and sql_order into it and calls
    * its pomrefresh().
    */
   In06p01     parent;
   //----------------------------------------------------------------------------------------------------- 
   
   public In06p01_6( String[] args, In06p01 prnt  ) throws ParseException { 
 //-----------
       super.setTitle("Filtriranje prikaza");
        // Must be set before any listener runs, because the OK handler disposes the frame through
        // f1.
        f1=this;                                         
        parent=prnt;
//-----------
        
   try {IniXml.IniXml();}
   catch (Exception ep) {ep.printStackTrace(); }
    //-----------------------------------------------------------
        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");  
        // If IniXml fails, the stack trace is printed and the lookups still run; each passes "N/A"
        // as its fallback value.
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");  
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");  
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");  
        dbDriver = IniXml.opcije.get("dbDriver","N/A");  
        dbUrl = IniXml.opcije.get("dbUrl","N/A");  
        dbUser = IniXml.opcije.get("dbUser","N/A");  
        dbPassword = IniXml.opcije.get("dbPassword","N/A");  
        // No separator is inserted, so pdfDirectory must end with one: "/pdf/" gives "/pdf/Prikaz
        // i stampa ugovora za investiciju .pdf".
        sNameOfPdf  = pdfDirectory+ naziv_liste +".pdf";
//----------------------------------------------------------------------------------------------------- 
//------------ otvaranje baze podataka (connection) 
   try { String databaseDriverName = dbDriver;    
    // Loads the driver by class name; an unknown name such as "N/A" throws ClassNotFoundException,
    // which the catch prints, leaving con null.
    Class driverClass = Class.forName(databaseDriverName) ; 
     driverClass.newInstance() ;
   
     // On failure the form is still built and shown, with con left null.
     con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
   }
   catch ( Exception sqle ) { sqle.printStackTrace();
                              System.out.println(sqle.getMessage());      }
   //-----------------------------------------------------------------------------------------------------
     p_poduzece=args[0];     //login sifra poduzeca
     p_nivo=args[1];         //login nivo prava
     p_skladiste=args[2];    //login sifra skladista 
     p_trgovina=args[3];     //login sifra objekta
     p_godina=args[4];       //login datum
     p_status=args[5];       //login full st.prog.
     p_operater=args[6];     //login sifra operatera
     
          //------------------------------------------------------------------------------    
            
   MaskFormatter f_naziv= new MaskFormatter("******************************"); 
   // The patterns have no grouping separator and a minimum of one digit, so 0 shows as "0" and
   // 99999999 shows as "99999999".
   DecimalFormat f_sifrai = new DecimalFormat("#######0") ;
   DecimalFormat f_sifpla = new DecimalFormat("##0") ;
   DecimalFormat f_status = new DecimalFormat("##0") ;
   DecimalFormat f_vlasnik = new DecimalFormat("#######0") ;
   DecimalFormat f_sifpart = new DecimalFormat("#####0") ;
    //------------------------------------------------------------------------------
   w_sifraiod = new JFormattedTextField(f_sifrai); 
   w_sifraido = new JFormattedTextField(f_sifrai); 
   w_sifplanod = new JFormattedTextField(f_sifpla); 
   w_sifplando = new JFormattedTextField(f_sifpla); 
   w_sifvlaod = new JFormattedTextField(f_vlasnik); 
   w_sifvlado = new JFormattedTextField(f_vlasnik); 
   w_statusod = new JFormattedTextField(f_status); 
   w_statusdo = new JFormattedTextField(f_status); 
   w_sifpartod = new JFormattedTextField(f_sifpart); 
   w_sifpartdo = new JFormattedTextField(f_sifpart); 
   // The 30-position "*" mask accepts any character and pads unused positions with MaskFormatter's
   // default space placeholder, so the OK handler trims the text before testing it.
   w_uvjet = new JFormattedTextField(f_naziv); 
   
   w_sifraiod.setHorizontalAlignment(SwingConstants.RIGHT);
   w_sifraido.setHorizontalAlignment(SwingConstants.RIGHT);
   w_sifplanod.setHorizontalAlignment(SwingConstants.RIGHT);
   w_sifplando.setHorizontalAlignment(SwingConstants.RIGHT);
   w_sifvlaod.setHorizontalAlignment(SwingConstants.RIGHT);
   w_sifvlado.setHorizontalAlignment(SwingConstants.RIGHT);
   w_statusod.setHorizontalAlignment(SwingConstants.RIGHT);
   w_statusdo.setHorizontalAlignment(SwingConstants.RIGHT);
   w_sifpartod.setHorizontalAlignment(SwingConstants.RIGHT);
   w_sifpartdo.setHorizontalAlignment(SwingConstants.RIGHT);
   
   b_sifrainv = new JCheckBox();
   b_nazinv = new JCheckBox();
   b_sifplan = new JCheckBox();
   b_vlasnik = new JCheckBox();
   b_datum = new JCheckBox();
   b_sifpart = new JCheckBox();
   
   // Each range starts at its widest bounds, so pressing OK without edits leaves every range open,
   // e.g. investments 0 to 99999999.
   w_sifraiod.setValue(new Integer(0));
   w_sifraido.setValue(new Integer(99999999));
   w_sifplanod.setValue(new Integer(0));
   w_sifplando.setValue(new Integer(9999));
   w_sifvlaod.setValue(new Integer(0));
   w_sifvlado.setValue(new Integer(99999999));
   w_statusod.setValue(new Integer(0));
   w_statusdo.setValue(new Integer(999));
   w_sifpartod.setValue(new Integer(0));
   w_sifpartdo.setValue(new Integer(999999));
   
   // The owner range uses I_Tinvest_Combo, the same combo type as the investment range.
   Csifinvod = new I_Tinvest_Combo(w_sifraiod,15,p_poduzece); 
   Csifinvdo = new I_Tinvest_Combo(w_sifraido,15,p_poduzece); 
   Cvlasnikod = new I_Tinvest_Combo(w_sifvlaod,15,p_poduzece); 
   Cvlasnikdo = new I_Tinvest_Combo(w_sifvlado,15,p_poduzece); 
   
   Csifplaod = new I_Tvrplan_Combo(w_sifplanod,15,p_poduzece); 
   Csifplado = new I_Tvrplan_Combo(w_sifplando,15,p_poduzece); 
   Csifpartod = new Tpartner_Combo(w_sifpartod,15,p_poduzece); 
   Csifpartdo = new Tpartner_Combo(w_sifpartdo,15,p_poduzece); 
   
   
   JLabel l_sifraiod = new JLabel(Fun.Convert("Od investicije "));
   JLabel l_sifraido = new JLabel(Fun.Convert("Do investicije "));
   JLabel l_sifplanod = new JLabel(Fun.Convert("Od plana "));
   JLabel l_sifplando = new JLabel(Fun.Convert("Do plana "));
   JLabel l_sifvlaod = new JLabel(Fun.Convert("Od vlasnika "));
   JLabel l_sifvlado = new JLabel(Fun.Convert("Do vlasnika "));
   JLabel l_statusod = new JLabel(Fun.Convert("Od statusa "));
   JLabel l_statusdo = new JLabel(Fun.Convert("Do statusa "));
   JLabel l_sifpartod = new JLabel(Fun.Convert("Od partnera "));
   JLabel l_sifpartdo = new JLabel(Fun.Convert("Do partnera "));
   
   JLabel lb_sifrainv = new JLabel(Fun.Convert("Sortirati po šifri investicije"));
   JLabel lb_nazinv = new JLabel(Fun.Convert("Sortirati po nazivu investicije"));
   JLabel lb_sifplan = new JLabel(Fun.Convert("Sortirati po vrsti plana"));
   JLabel lb_vlasnik = new JLabel(Fun.Convert("Sortirati po vlasniku investicije"));
   JLabel lb_datum = new JLabel(Fun.Convert("Sortirati po datumu investicije"));
   JLabel lb_sifpart = new JLabel(Fun.Convert("Sortirati po šifri partnera "));
   
   JLabel l_uvjet = new JLabel(Fun.Convert("Tekst "));
   
   //-----------------------------------------------------------------------------------------------------
   w_sifraiod.setToolTipText(Fun.Convert("[ifra investicije od koje se prikazuju podaci"));
   w_sifraido.setToolTipText(Fun.Convert("[ifra investicije do koje se prikazuju podaci"));
   w_sifplanod.setToolTipText(Fun.Convert("[ifra plana od kojeg se prikazuju podaci"));
   w_sifplando.setToolTipText(Fun.Convert("[ifra plana do kojeg se prikazuju podaci"));
   w_sifvlaod.setToolTipText(Fun.Convert("[ifra vlasnika od kojeg se prikazuju podaci"));
   w_sifvlado.setToolTipText(Fun.Convert("[ifra vlasnika do koje se prikazuju podaci"));
   w_statusod.setToolTipText(Fun.Convert("Status  od kojeg se prikazuju podaci"));
   w_statusdo.setToolTipText(Fun.Convert("Status do kojeg se prikazuju podaci"));
   w_uvjet.setToolTipText(Fun.Convert("Dio naziva "));
   w_sifpartod.setToolTipText(Fun.Convert("Status od kojeg se prikazuju podaci"));
   w_sifpartdo.setToolTipText(Fun.Convert("Status do kojeg se prikazuju podaci"));
   //-----------------------------------------------------------------------------------------------------
    
   w_sifraiod.setColumns(7);
   w_sifraido.setColumns(7);
   w_sifplanod.setColumns(4);
   w_sifplando.setColumns(4);
   w_sifvlaod.setColumns(7);
   w_sifvlado.setColumns(7);
   w_statusod.setColumns(3);
   w_statusdo.setColumns(3);
   w_sifpartod.setColumns(6);
   w_sifpartdo.setColumns(6);
   w_uvjet.setColumns(20);
   
   // The blank text keeps the label from collapsing; the panel is fixed at 590 by 20 pixels.
   poruka = new JLabel("                                    ");
   poruka.setHorizontalAlignment(SwingConstants.CENTER);
   poruka.setForeground(Color.red);
   poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0) ) ;
   JPanel por = new JPanel();
   por.setLayout(new GridLayout());
   por.add(poruka);
   por.setPreferredSize(new Dimension(590,20));
   //-----------------------------------------------------------------------------------------------------   
   JButton wok = new JButton("Ok"); 
   JButton wcancel = new JButton(Fun.Convert("Clear"));
   JButton whelp = new JButton(Fun.Convert("Pomo}"));
     
   // Alt+O triggers OK and Alt+H triggers help.
   wok.setMnemonic(KeyEvent.VK_O);
   whelp.setMnemonic(KeyEvent.VK_H);
    
//-----------------------------------------------------------------------------------------------------
    wcancel.addActionListener(new ActionListener() 
            { public void actionPerformed(ActionEvent e) 
              {} } ); 
     
   //help - otvara PDF s uputama
   whelp.addActionListener(new ActionListener() 
            { public void actionPerformed(ActionEvent event) 
              { String[] ppp = new String[] { helpDirectory+"/"+w_prghelp+".pdf" };  
                // Fun.run receives a one-element array holding the PDF path; any exception is
                // printed and the form stays open.
                try {Fun.run(ppp); }
                    catch (Exception e) { e.printStackTrace();   }
              } } ); 
   // Builds the where fragment, readable text and order clause in a fixed order, passes them to
   // the parent, then closes the connection and the frame.
   wok.addActionListener(new ActionListener() 
            { public void actionPerformed(ActionEvent e) 
              { String where   = " ";
                String where_txt   = " ";
                // t1.poduzece always leads the order, so every checkbox column is added after a
                // comma.
                String order   = " order by t1.poduzece ";
                //-------------------------------------------------------------------------------------
                if (  w_uvjet.getText().trim().compareTo("") == 0) { where   = "";}
                else { where  = where +   " and ("   
                                      + "    upper(t3.nazivi)   like '%"+ w_uvjet.getText().trim().toUpperCase().replace("'", "''") + "%') " ;                     
                      // For text "  abc " the fragment gets " and (    upper(t3.nazivi)   like
                      // '%ABC%') "; quotes are doubled only in the SQL, and the readable text
                      // keeps them as typed.
                      where_txt =   " Naziv investicije = " +  w_uvjet.getText().trim().toUpperCase() + "\n "  ;
                      
                     }
                
                where  = where + " and  t1.sifrai  between "
                               + sqlBroj(w_sifraiod) + " and " + sqlBroj(w_sifraido);                     
                  // With the defaults this appends " and  t1.sifrai  between 0 and 99999999";
                  // sqlBroj commits each field's text first, while the readable text uses
                  // getText() as shown.
                  where_txt =  where_txt + " Šifra investicije od " + w_sifraiod.getText() + " do " + w_sifraido.getText() +  " , " ;
                  
                where  = where + " and  t3.vlainv  between "
                               + sqlBroj(w_sifvlaod) + " and " + sqlBroj(w_sifvlado);                     
                     // The readable text breaks the line after every second range; the fragment
                     // refers to aliases t1 and t3, so the query it joins must define both.
                     where_txt =   where_txt +    " Vlasnik investicije od " + w_sifvlaod.getText() + " do " + w_sifvlado.getText() + "\n " ;
                     
                where  = where + " and  t3.sifpla  between "
                               + sqlBroj(w_sifplanod) + " and " + sqlBroj(w_sifplando); 
                     where_txt =   where_txt +    " Vrsta plana od " + w_sifplanod.getText() + " do " + w_sifplando.getText() + " , " ;
                     
                where  = where + " and  t3.status  between "
                               + sqlBroj(w_statusod) + " and " + sqlBroj(w_statusdo);                     
                     where_txt =   where_txt +    " Status  od " + w_statusod.getText() + " do " + w_statusdo.getText() + "\n " ;
                     
                where  = where + " and  t1.sifpart  between "
                               + sqlBroj(w_sifpartod) + " and " + sqlBroj(w_sifpartdo);                     
                      // The partner range is the last clause; status and partner are always
                      // included, even at their default bounds.
                      where_txt = where_txt + " Partner  od " + w_sifpartod.getText() + " do " + w_sifpartdo.getText() + "\n " ;
                     
                // order by  ------------------------------------------------------------------------------
                      
                if ( b_sifrainv.isSelected())  order = order +     " , t1.sifrai ";
                // Columns are appended in code order, not screen order: with sifrai and datum
                // checked the result is " order by t1.poduzece  , t1.sifrai  , t1.datpiv ".
                if ( b_nazinv.isSelected())  order = order +       " , t3.nazivi ";
                if ( b_sifplan.isSelected())  order = order +      " , t1.sifpla ";
                if ( b_vlasnik.isSelected())  order = order +      " , t1.vlainv ";
                if ( b_datum.isSelected())  order = order +        " , t1.datpiv ";
                if ( b_sifpart.isSelected())  order = order +      " , t1.sifpart ";
                
                //  odznaci error poruku 
                poruka.setText(" ");
                // != compares String references; where and order are built by concatenation on
                // each click, so they are new objects and the branch runs.
                if (  parent.sql_where != where
                 || parent.sql_order != order
                 ) {        parent.sql_where = where ;
                            // txt_where is written only here, together with the SQL parts, so the
                            // three parent fields always describe the same filter.
                            parent.txt_where = where_txt ;
                            parent.sql_order = order ;
                            // Called after all three fields are set, so pomrefresh sees the new
                            // filter.
                            parent.pomrefresh();
                 }  
                 //-------------------------------------------------------------------------------------
                try {                 
                             
                     // If con is null because the connection failed, the NullPointerException is
                     // caught and printed, and the frame still closes.
                     con.close();
                   }
                    catch ( Exception sqle ) { sqle.printStackTrace();
                                               System.out.println(sqle.getMessage());      }
                // dispose() fires windowClosed on registered listeners; in main_1 that closes
                // connections again, and closing an already closed JDBC connection has no effect.
                f1.setVisible(false); 
                f1.dispose();                         
              } }      ); 
                     
  //-----------------------------------------------------------------------------------------------------  
    JPanel textControlsPane = new JPanel() ;
       //-----------------------------------------------------------------------------------------------------

       String   constraints[] = {
           
      "l_sifraiod.top=form.top+20" , "l_sifraiod.left=form.left+20" ,   
        "w_sifraiod.vcenter=l_sifraiod.vcenter" , "w_sifraiod.left=l_sifraiod.right+80" ,  
          "Csifinvod.vcenter=l_sifraiod.vcenter" , "Csifinvod.left=w_sifraiod.right+20" ,
        "l_sifraido.top=l_sifraiod.bottom+10" , "l_sifraido.left=form.left+20" ,   
         "w_sifraido.vcenter=l_sifraido.vcenter" , "w_sifraido.left=l_sifraido.right+80" ,  
          "Csifinvdo.vcenter=l_sifraido.vcenter" , "Csifinvdo.left=w_sifraido.right+20" ,
 
     "l_sifplanod.top=l_sifraido.bottom+10" , "l_sifplanod.left=form.left+20" ,   
         "w_sifplanod.vcenter=l_sifplanod.vcenter" , "w_sifplanod.right=w_sifraiod.right" ,  
          "Csifplaod.vcenter=l_sifplanod.vcenter" , "Csifplaod.left=w_sifplanod.right+20" ,
 
     "l_sifplando.top=l_sifplanod.bottom+10" , "l_sifplando.left=form.left+20" ,   
         "w_sifplando.vcenter=l_sifplando.vcenter" , "w_sifplando.right=w_sifraiod.right" ,  
          "Csifplado.vcenter=l_sifplando.vcenter" , "Csifplado.left=w_sifplando.right+20" ,
 
         "l_sifvlaod.top=l_sifplando.bottom+10" , "l_sifvlaod.left=form.left+20" ,   
         "w_sifvlaod.vcenter=l_sifvlaod.vcenter" , "w_sifvlaod.right=w_sifraiod.right" ,  
          "Cvlasnikod.vcenter=l_sifvlaod.vcenter" , "Cvlasnikod.left=w_sifvlaod.right+20" ,
 
        "l_sifvlado.top=l_sifvlaod.bottom+10" , "l_sifvlado.left=form.left+20" ,   
         "w_sifvlado.vcenter=l_sifvlado.vcenter" , "w_sifvlado.right=w_sifraiod.right" ,  
          "Cvlasnikdo.vcenter=l_sifvlado.vcenter" , "Cvlasnikdo.left=w_sifvlado.right+20" ,
 
      "l_sifpartod.top=l_sifvlado.bottom+10" , "l_sifpartod.left=form.left+20" ,   
         "w_sifpartod.vcenter=l_sifpartod.vcenter" , "w_sifpartod.right=w_sifraiod.right" ,  
          "Csifpartod.vcenter=l_sifpartod.vcenter" , "Csifpartod.left=w_sifvlaod.right+20" ,
 
        "l_sifpartdo.top=l_sifpartod.bottom+10" , "l_sifpartdo.left=form.left+20" ,   
         "w_sifpartdo.vcenter=l_sifpartdo.vcenter" , "w_sifpartdo.right=w_sifraiod.right" ,  
          "Csifpartdo.vcenter=l_sifpartdo.vcenter" , "Csifpartdo.left=w_sifvlado.right+20" ,
 
       
        "l_statusod.top=l_sifpartdo.bottom+10" , "l_statusod.left=form.left+20" , 
           "w_statusod.vcenter=l_statusod.vcenter" , "w_statusod.right=w_sifraiod.right" ,  
       
        "l_statusdo.top=l_statusod.bottom+10" , "l_statusdo.left=form.left+20" ,   
          "w_statusdo.vcenter=l_statusdo.vcenter" , "w_statusdo.right=w_sifraiod.right" ,  
          
       "l_uvjet.top=l_statusdo.bottom+10" , "l_uvjet.left=form.left+20" , 
             "w_uvjet.vcenter=l_uvjet.vcenter" , "w_uvjet.left=w_sifraiod.left" ,
 
       "lb_sifrainv.top=l_uvjet.bottom+10" , "lb_sifrainv.left=form.left+20" , 
              "b_sifrainv.vcenter=lb_sifrainv.vcenter" , "b_sifrainv.right=w_sifraiod.right" ,
       "lb_nazinv.top=lb_sifrainv.bottom+10" , "lb_nazinv.left=form.left+20" , 
              "b_nazinv.vcenter=lb_nazinv.vcenter" , "b_nazinv.right=w_sifraiod.right" ,
        "lb_sifplan.top=lb_nazinv.bottom+10" , "lb_sifplan.left=form.left+20" , 
              "b_sifplan.vcenter=lb_sifplan.vcenter" , "b_sifplan.right=w_sifraiod.right" ,
        "lb_vlasnik.top=lb_sifplan.bottom+10" , "lb_vlasnik.left=form.left+20" , 
              "b_vlasnik.vcenter=lb_vlasnik.vcenter" , "b_vlasnik.right=w_sifraiod.right" ,
        "lb_sifpart.top=lb_vlasnik.bottom+10" , "lb_sifpart.left=form.left+20" , 
              "b_sifpart.vcenter=lb_sifpart.vcenter" , "b_sifpart.right=w_sifraiod.right" ,
        "lb_datum.top=lb_sifpart.bottom+10" , "lb_datum.left=form.left+20" , 
              "b_datum.vcenter=lb_datum.vcenter" , "b_datum.right=w_sifraiod.right" ,

        "por.bottom=wok.top-4" , "por.hcenter=form.hcenter" ,                
        
        "wok.bottom=form.bottom-8" , "wok.left=form.left+200" , 
        "whelp.bottom=wok.bottom" , "whelp.top=wok.top" ,   "whelp.left=wok.right+20" , 
 
        
        } ;
      //-----------------------------------------------------------------------------------------------------
 
 XmFormLayout mfm = new XmFormLayout( constraints ) ;
 // Each constraint string places a named component against the form or another named component,
 // e.g. each label sits 10 pixels below the one above it.
 mfm.setDebug(false) ; 
 // The layout is set before the components are added, so each add can use its constraint names.
 textControlsPane.setLayout(mfm) ; 
 textControlsPane.setPreferredSize(new Dimension(300, 300));           
  //-----------------------------------------------------------------------------------------------------
       
 textControlsPane.add( "l_sifraiod" , l_sifraiod) ;
 textControlsPane.add( "w_sifraiod" , w_sifraiod) ;    
 textControlsPane.add( "Csifinvod" , Csifinvod) ;   
 textControlsPane.add( "l_sifraido" , l_sifraido) ;
 textControlsPane.add( "w_sifraido" , w_sifraido) ;  
 textControlsPane.add( "Csifinvdo" , Csifinvdo) ;   
 textControlsPane.add( "l_sifplanod" , l_sifplanod) ;
 textControlsPane.add( "w_sifplanod" , w_sifplanod) ;  
 textControlsPane.add( "Csifplaod" , Csifplaod) ; 
 textControlsPane.add( "l_sifplando" , l_sifplando) ;
 textControlsPane.add( "w_sifplando" , w_sifplando) ;  
 textControlsPane.add( "Csifplado" , Csifplado) ;  
 textControlsPane.add( "l_sifvlaod" , l_sifvlaod) ;
 textControlsPane.add( "w_sifvlaod" , w_sifvlaod) ;  
 textControlsPane.add( "Cvlasnikod" , Cvlasnikod) ;     
 textControlsPane.add( "l_sifvlado" , l_sifvlado) ;
 textControlsPane.add( "w_sifvlado" , w_sifvlado) ; 
 textControlsPane.add( "Cvlasnikdo" , Cvlasnikdo) ; 
 textControlsPane.add( "l_sifpartod" , l_sifpartod) ;
 textControlsPane.add( "w_sifpartod" , w_sifpartod) ;
 textControlsPane.add( "Csifpartod" , Csifpartod) ;
 textControlsPane.add( "l_sifpartdo" , l_sifpartdo) ;
 textControlsPane.add( "w_sifpartdo" , w_sifpartdo) ;
 textControlsPane.add( "Csifpartdo" , Csifpartdo) ;
 textControlsPane.add( "l_statusod" , l_statusod) ;
 textControlsPane.add( "w_statusod" , w_statusod) ; 
 textControlsPane.add( "l_statusdo" , l_statusdo) ; 
 textControlsPane.add( "w_statusdo" , w_statusdo) ;
 textControlsPane.add( "l_uvjet" , l_uvjet) ;
 textControlsPane.add( "w_uvjet" , w_uvjet) ;
 textControlsPane.add( "lb_sifrainv" , lb_sifrainv) ;
 textControlsPane.add( "b_sifrainv" , b_sifrainv) ;
 textControlsPane.add( "lb_nazinv" , lb_nazinv) ;
 textControlsPane.add( "b_nazinv" , b_nazinv) ;
 textControlsPane.add( "lb_sifplan" , lb_sifplan) ;
 textControlsPane.add( "b_sifplan" , b_sifplan) ;
 textControlsPane.add( "lb_vlasnik" , lb_vlasnik) ;
 textControlsPane.add( "b_vlasnik" , b_vlasnik) ;
 textControlsPane.add( "lb_sifpart" , lb_sifpart) ;
 textControlsPane.add( "b_sifpart" , b_sifpart) ;
 textControlsPane.add( "lb_datum" , lb_datum) ;
 textControlsPane.add( "b_datum" , b_datum) ;
 textControlsPane.add( "por" , por) ;
 textControlsPane.add( "whelp" , whelp) ; 
 textControlsPane.add( "wok" , wok) ;  
 
  
 // The named panel becomes the whole content pane, so the layout sizes everything on the form.
 setContentPane(textControlsPane) ;
 
 
   
  }  //init fun
 //----------------------------------------------------------------------------------------------------- 
   
   public void actionPerformed(ActionEvent e) { 
 
      } // new_Actionperf)

   /**
    * Turns a field's value into SQL number text, so a between clause only ever gets digits, a sign
    * or a decimal point.
    */
   private static String sqlBroj(JFormattedTextField polje) {
      // commitEdit parses the typed text into the value; a ParseException is ignored, so the last
      // valid value is used.
      try { polje.commitEdit(); } catch (ParseException pe) { }
      Object v = polje.getValue();
      // Whole numbers are used as they are, e.g. Long 1234 gives "1234".
      if (v instanceof Long || v instanceof Integer) return v.toString();
      if (v instanceof Number) {
         double d = ((Number) v).doubleValue();
         // BigDecimal avoids exponent notation, so 12.5 gives "12.5" and 1.0E10 gives
         // "10000000000".
         if (!Double.isNaN(d) && !Double.isInfinite(d)) return java.math.BigDecimal.valueOf(d).toPlainString();
      }
      // A null value, NaN, infinity or any value that is not a Number becomes "0".
      return "0";
   }
    
      
// ----------------------------------------------------------------------------------------------------------------------------
// GLAVNI MAIN
//------------------------------------------------------------------------------------------------------------------------ 
      public void main_1( String[] args, In06p01 prnt)  {
      // Closes the connection this instance opened in its constructor before opening a new one
      // below.
      try { if (con != null) con.close(); } catch ( Exception ce ) { ce.printStackTrace(); }
      // Same seven-element requirement as the constructor; a shorter args throws before the try
      // blocks further down.
      p_poduzece=args[0];     //login sifra poduzeca
     p_nivo=args[1];         //login nivo prava
     p_skladiste=args[2];    //login sifra skladista     
     p_trgovina=args[3];     //login sifra objekta
     p_godina=args[4];       //login datum
     p_status=args[5];       //login full st.prog.
     p_operater=args[6];     //login sifra operatera
      
   //---------------------------------------------------------------------------------------------------
   try {IniXml.IniXml();}
   catch (Exception ep) {ep.printStackTrace(); }
  
   //-----------------------------------------------------------------------------------------------------
   
   
   helpDirectory = IniXml.opcije.get("helpDirectory","N/A");  
   // Repeats the constructor's settings lookup on this instance.
   databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");  
   pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");  
   acrobatpath = IniXml.opcije.get("acrobatpath","N/A");  
   dbDriver = IniXml.opcije.get("dbDriver","N/A");  
   dbUrl = IniXml.opcije.get("dbUrl","N/A");  
   dbUser = IniXml.opcije.get("dbUser","N/A");  
   dbPassword = IniXml.opcije.get("dbPassword","N/A");   
     
   sNameOfPdf  = pdfDirectory+ naziv_liste +".pdf";
//----------------------------------------------------------------------------------------------------- 
//------------------------------------------------------------------------------------------------------------------------
 try { String databaseDriverName = dbDriver;    
    // Reopens this instance's connection; on failure con stays null and the window listener's
    // close of it throws.
    Class driverClass = Class.forName(databaseDriverName) ; 
     driverClass.newInstance() ;
   
     con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
   }
   catch ( Exception sqle ) { sqle.printStackTrace();
                              System.out.println(sqle.getMessage());      }
//----------------------------------------------------------------------------------------------------- 

  try 

   {
        
     // A second instance, with its own connection, becomes the visible frame; this instance only
     // holds the outer connection.
     frame = new In06p01_6(args, prnt);
    //----------------------------------------------------------------------------------------------------- 
   frame.addWindowListener(new WindowAdapter() 
   { public void windowClosing(WindowEvent e) { 
                  try {
                   
                     // Closing the window with the title-bar button closes the connections but does
                     // not update the parent's filter. Only OK does that.
                     ((In06p01_6) frame).con.close();
                     // Closes this instance's connection; both closes share one try, so if the
                     // frame's close throws, this one is skipped.
                     con.close();
                   }
                    catch ( Exception sqle ) { sqle.printStackTrace();
                                               System.out.println(sqle.getMessage());      }
                  }
   // Forwards to windowClosing, so disposing from OK also runs the connection closes.
   public void windowClosed(WindowEvent e) { windowClosing(e); }
                      
            } 
    
        );//end of addWindowListener

    // The frame is sized to 600 by 550 before centering so Fun.center works with its final size,
    // then shown.
    frame.setSize(600,550);
    Fun.center(frame);
    frame.setVisible(true);
          }  catch ( Exception sqle )
           { sqle.printStackTrace();
             System.out.println(sqle.getMessage());      }             
  
    } //main

 
//----------------------------------------------------------------------------------------------------- 

public  static void main(String[] args,In06p01 prnt) {
    // The constructor already opens a connection and builds a full form; m itself is not made
    // visible here, and main_1 creates and shows a second instance.
    try {In06p01_6 m = new In06p01_6(args, prnt);
   
    m.main_1(args,prnt);
       } catch ( Exception sqle )
         { sqle.printStackTrace();
           // Catches failures from both steps, including an args array with fewer than seven
           // elements, and prints them instead of passing them on.
           System.out.println(sqle.getMessage());    }                                    
}

//------------------------------------------------------------------------------------------------------------------------    
} //kraj klase
