/*
 * Lets the user enter part of a document-type name and turns it into a filter for Mp12p01's list.
 * The constructor copies args[0..6] into instance fields, loads options through IniXml and opens
 * its own connection, which a window listener closes. On OK, the text becomes a SQL fragment
 * stored in the static Mp12p01.sql_where. Mp12p01.pomrefresh is then called, and the window sends
 * itself a WINDOW_CLOSING event. The layout is XmFormLayout, driven by named edge constraints.
 */
package hr.obradex.mpvp.mp12p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp12p01_6 extends MyJFrame implements ActionListener{

 /**
  * The Help button opens helpDirectory + "/" + w_prghelp + ".pdf".
  */
 public  String                 w_prghelp         = "Mp12p01_6";
 public  String                 helpDirectory     = "";
 public  String                 databaseDirectory = "";
 public  String                 sNameOfPdf        = "";
 public  String                 acrobatpath       = "";
 public  String                 pdfDirectory      = "";

 public  String                 dbDriver          = "";
 public  String                 dbUrl             = "";
 public  String                 dbUser            = "";
 public  String                 dbPassword        = "";
 /**
  * Opened in the constructor and closed by the windowClosing listener, which the OK button also
  * triggers.
  */
 public  Connection             con;
 public  String                 p_poduzece        = "0";
 public  String                 p_nivo            = "0";
 public  String                 p_skladiste       = "0";
 public  String                 p_trgovina        = "0";
 public  String                 p_godina          = "0";
 public  String                 p_status          = "0";
 public  String                 p_operater        = "";
 JLabel poruka;
 public String werrmsg          = "";

 public JFormattedTextField      w_opis;
        /**
         * Holds this so the anonymous OK listener can dispatch the closing event to the window.
         */
        Mp12p01_6 frame;
        Mp12p01   parent;
 
  /**
   * Throws ParseException because of the MaskFormatter pattern below. Callers must pass args with
   * at least seven elements.
   */
  public Mp12p01_6(String[] args, Mp12p01 prnt) throws ParseException {
  super.setTitle("Odaberi vrstu dokumenata za traženje");
  // The size is set before Fun.center so centering uses 450x150. Nothing here calls pack, so that
  // size stays.
  setSize(450,150);

  frame         = this;
  parent        = prnt;
  Fun.center(this);
  p_poduzece    = args[0];
    p_nivo        = args[1];
    p_skladiste   = args[2];
    p_trgovina    = args[3];
    p_godina      = args[4];
    p_status      = args[5];
    p_operater    = args[6];
 
 try {
   IniXml.IniXml(); 
 } catch (Exception ep) {ep.printStackTrace();}
 
    helpDirectory     =  IniXml.opcije.get("helpDirectory" , "N/A");
    databaseDirectory =  IniXml.opcije.get("databaseDirectory" , "N/A");
    pdfDirectory      =  IniXml.opcije.get("pdfDirectory" , "N/A");
    acrobatpath       =  IniXml.opcije.get("acrobatpath" , "N/A");
    dbDriver          =  IniXml.opcije.get("dbDriver" , "N/A");
    dbUrl             =  IniXml.opcije.get("dbUrl" , "N/A");
    dbUser            =  IniXml.opcije.get("dbUser" , "N/A");
    dbPassword        =  IniXml.opcije.get("dbPassword" , "N/A");
 
  try {
  String databaseDriverName = dbDriver;

     // Loads the configured driver class by name before DriverManager is asked for a connection.
     Class.forName(databaseDriverName).newInstance();
     con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
  } catch (Exception sqle)          {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
  }

  addWindowListener(new WindowAdapter() {
   public void windowClosing(WindowEvent e){
    try {
     con.close();
    }
    catch (Exception sqle) {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    }
   }
  });

  // Each '*' in the mask accepts any one character, so input length is capped at the pattern's
  // length. Unused positions are dropped by the trim in the OK listener.
  MaskFormatter f_naziv = new MaskFormatter("**************************************************");

  w_opis   = new JFormattedTextField(f_naziv);
  w_opis.setValue(new String(""));

  JLabel l_opis   = new JLabel(Fun.Convert("Vrsta dokumenta"));
  l_opis.setLabelFor(w_opis);

  w_opis.setToolTipText(Fun.Convert("Naziv mjesta"));
  w_opis.setColumns(20);
  w_opis.requestFocus();

  poruka = new JLabel(" ");
  poruka.setHorizontalAlignment(SwingConstants.CENTER);
  poruka.setForeground(Color.green.darker());
  
  JPanel    textControlsPane  = new JPanel();
  JButton wok     = new JButton("OK");
  JButton wcancel = new JButton(Fun.Convert("Clear"));
  JButton whelp   = new JButton(Fun.Convert("Pomo}"));

  wok.setMnemonic     (KeyEvent.VK_O);
  wcancel.setMnemonic (KeyEvent.VK_C);
  whelp.setMnemonic   (KeyEvent.VK_H);

  wok.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent e) {
    poruka.setText(" ");
    // A blank entry sets a single space, which applies no filter. Otherwise the trimmed,
    // upper-cased text goes into a LIKE pattern with every single quote doubled, so "o'k" becomes
    // " and UPPER(nazdok) like '%O''K%' ".
    if(w_opis.getText().trim().compareTo("")==0) {
     Mp12p01.sql_where = " ";
    } else Mp12p01.sql_where  = " and UPPER(nazdok) like '%"+w_opis.getText().toUpperCase().trim().replace("'", "''")+"%' ";
    // The refresh runs after sql_where is assigned, so it sees the new filter.
    Mp12p01.pomrefresh();
    // Dispatching WINDOW_CLOSING runs the listener above, which closes con.
    frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
   }
  });

  wcancel.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent e) {
   }
  });

  whelp.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent event) {
     String[] ppp = new String[1];
     ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
     try {
      Fun.run(ppp);
     }
     catch (Exception e) {
      e.printStackTrace();
     }
    }
   });

  // Wraps poruka in a GridLayout panel with a preferred size of 590x20, so the form layout places
  // it as one named piece.
  JPanel por = new  JPanel();

  por.setLayout(new GridLayout());
  por.add(poruka);
  por.setPreferredSize(new Dimension(590,20));
  // Each string ties an edge of a named component to another edge plus an offset. wok's right edge
  // sits 20 pixels left of the form centre, wcancel and whelp follow 4 pixels apart to its right,
  // and por sits 4 pixels above wcancel.
  String[] constraints = {
            "l_opis.top=form.top+20"        ,"l_opis.left=form.left+60"      ,
            "w_opis.top=l_opis.top"         ,"w_opis.left=l_opis.right+20"   ,"w_opis.right=form.right-20"    ,
                                                                                                               
            "por.bottom=wcancel.top-4"       ,"por.hcenter=form.hcenter"      ,
                                                                                                               
            "wok.bottom=form.bottom-8"      ,"wok.right=form.hcenter-20"     ,
            "wcancel.bottom=wok.bottom"     ,"wcancel.top=wok.top"           ,"wcancel.left=wok.right+4"      ,
            "whelp.bottom=wcancel.bottom"   ,"whelp.top=wcancel.top"         ,"whelp.left=wcancel.right+4"    ,

         };
              
  XmFormLayout mfm = new XmFormLayout(constraints);
  mfm.setDebug(false);
  textControlsPane.setLayout(mfm);
  textControlsPane.setPreferredSize(new Dimension(300,300));
  
  // These names must match the ones used in the constraint strings, or those edges have nothing to
  // attach to.
  textControlsPane.add("l_opis"     , l_opis);
  textControlsPane.add("w_opis"     , w_opis);
  textControlsPane.add("por"        ,por);
  textControlsPane.add("wcancel"    ,wcancel);
  textControlsPane.add("whelp"      ,whelp);
  textControlsPane.add("wok"        ,wok);
  setContentPane(textControlsPane);
 }
 @Override
 public void actionPerformed(ActionEvent e) {
 }
 /**
  * The extra Mp12p01 parameter means this is an ordinary static method called with a parent, not a
  * JVM launch entry point.
  */
 public static void main(String[] args,Mp12p01 prnt) throws ParseException {
 Mp12p01_6 fr = new Mp12p01_6(args,prnt);
 fr.setVisible(true);

 }

}
