/*
 * Collects the parameters for a surplus/shortage inventory report in a Swing form and passes them
 * on as a string array. main builds an instance and calls main_1, which loads settings through
 * IniXml, opens a JDBC connection held in con, then builds and shows a new frame whose
 * window-closing handler closes that connection. The constructor takes the caller's parameters
 * from args, prefills the inventory date from args[7] and the goods groups from args[8], and
 * places every control with XmFormLayout. The OK button packs the fields into a 25-slot array for
 * Mp39p02_13, while the Artikli button opens Mp25p01_art on whichever article field last lost
 * focus, shared through the static p_artikal.
 */
package hr.obradex.mpvp.mp39p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Mp39p02_10 extends MyJFrame implements ActionListener{

public String w_prghelp = "Mp39p02_10";
public String helpDirectory = "";
public String databaseDirectory = "";
public String sNameOfPdf = "";
public String acrobatpath = "";
public String pdfDirectory = "";
public String dbDriver = "";
public String dbUrl = "";
public String dbUser = "";
public String dbPassword = "";
   
/**
 * Opened in main_1 and closed by the window listener of the frame main_1 shows; it stays null when
 * loading the driver or connecting throws, since that exception is only printed.
 */
public Connection con;

public String naziv_cjenika = "Rekapitulacija primki";
public String dateFormat = "dd/MM/yyyy";
public JFrame frame;
public static JFrame m;

// parametri iz glavne
public String p_poduzece   = "0";
public String p_nivo       = "0";
public String p_skladiste  = "0";
public String p_trgovina   = "0";
public String p_godina     = "0";
public String p_status     = "0";
public String p_operater   = "";

public String w_filter     = "";
protected JLabel poruka;
public String werrmsg = "";

public JFormattedTextField w_datumod;
public JFormattedTextField w_sifartod;
public JFormattedTextField w_sifartdo;
public JFormattedTextField w_stranaod;
public JFormattedTextField w_stranado;
public JFormattedTextField w_limit;
public JFormattedTextField w_limitdo;
public JFormattedTextField w_robgr;
public final JButton wartikli;

public  JCheckBox   b_novastrana;
public JCheckBox   b_sumirati;
public JCheckBox   b_poinv;

/**
 * Static, so every instance shares it; it holds the article field that last lost focus and is null
 * until one of them has.
 */
public static JComponent p_artikal;
/**
*  konstruktor
@ param String[] args - poduzece,nivo,skladiste,trgovina,godina,status,operater,datum inventure,robne grupe
*/  
public Mp39p02_10(String[] args) {

 super.setTitle("Višak/manjak");

 try
 {
   IniXml.IniXml();
 }
 catch (Exception ep) { ep.printStackTrace(); }
 // The frame that main_1 shows is a new instance whose settings come only from this constructor,
 // so the help button relies on this read rather than on the one in main_1.
 helpDirectory = (String) IniXml.opcije.get("helpDirectory","N/A");
// parametri iz glavne
   p_poduzece   = args[0];
   p_nivo       = args[1];
   p_skladiste  = args[2];
   p_trgovina   = args[3];
   p_godina     = args[4];
   p_status     = args[5];
   p_operater = args[6];

// Article codes are whole numbers with no grouping, page numbers up to four digits, and the
// difference limits show two decimals, so 0 displays as 0 followed by two zero decimals.
final DecimalFormat f_sifart = new DecimalFormat("########0");
final DecimalFormat f_sifrogr = new DecimalFormat("###0");
final DecimalFormat f_limit = new DecimalFormat("####0.00");

 b_novastrana  = new JCheckBox();
 JLabel b_novastranaLabel = new JLabel(Fun.Convert("Svaka strana na novu stranu"));
     b_novastranaLabel.setLabelFor(b_novastrana);

 b_sumirati  = new JCheckBox();
 JLabel b_sumiratiLabel = new JLabel(Fun.Convert("Samo razlike"));
     b_sumiratiLabel.setLabelFor(b_sumirati);

 b_poinv  = new JCheckBox();
 JLabel b_poinvLabel = new JLabel(Fun.Convert("Samo stavke iz inventure !"));

 w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
 w_datumod.setValue(new java.util.Date());
 JLabel w_datumodLabel = new JLabel(Fun.Convert("Datum inventure"));
     w_datumodLabel.setLabelFor(w_datumod);
 w_datumod.setToolTipText(Fun.Convert("Datum inventure"));
 w_datumod.setColumns(6);
 // args[7] u obliku dd.mm.yyyy
 GregorianCalendar dod = new GregorianCalendar();
     dod.setTime((java.util.Date) w_datumod.getValue());
     dod.set(GregorianCalendar.DATE     ,Integer.parseInt(args[7].substring(0,2)));
     dod.set(GregorianCalendar.MONTH    ,Integer.parseInt(args[7].substring(3,5))-1);
     dod.set(GregorianCalendar.YEAR     ,Integer.parseInt(args[7].substring(6)));
 java.util.Date odset = new java.util.Date();
     odset.setTime(dod.getTimeInMillis());
 w_datumod.setValue(odset);

 w_sifartod = new JFormattedTextField(f_sifart);
 w_sifartod.setValue(new Integer(0));
 JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
 w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se {tampa inventura"));
 w_sifartod.setColumns(5);

 w_sifartdo  = new JFormattedTextField(f_sifart);
 // With 0 and 999999999 as defaults, the article range covers every code the nine-digit format can
 // show unless the user narrows it.
 w_sifartdo.setValue(new Integer(999999999));
 JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
 w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se {tampa inventura"));
 w_sifartdo.setColumns(5);

 w_stranaod = new JFormattedTextField(f_sifrogr);
 w_stranaod.setValue(new Integer(0));

 w_stranado = new JFormattedTextField(f_sifrogr);
 w_stranado.setValue(new Integer(9999));

 w_limit  = new JFormattedTextField(f_limit);
 w_limit.setValue(new Double(0));
 JLabel w_limitLabel = new JLabel(Fun.Convert("Razlika ve\u0107a od"));
 w_limit.setColumns(6);

 w_limitdo  = new JFormattedTextField(f_limit);
 w_limitdo.setValue(new Double(9999999));
 JLabel w_limitLabeldo = new JLabel(Fun.Convert("do"));
 w_limitdo.setColumns(6);

 try{
 MaskFormatter f_robgr = new MaskFormatter("******************************");
 }
 catch (Exception ep){
     MaskFormatter f_robgr = null;
 }
 w_robgr  = new JFormattedTextField(w_robgr);
 // The goods groups arrive as one comma-separated string, for example 19,13,55, and are sent on
 // unchanged as par[14].
 w_robgr.setValue(new String(args[8]));
 JLabel l_robgr = new JLabel("Robne grupe");
 w_robgr.setToolTipText("Robne grupe za koje želimo obradu npr 19,13,55 (odvojene zarezom) ");
 w_robgr.setColumns(8);

 poruka =new JLabel("                                    ");
 poruka.setHorizontalAlignment(JLabel.CENTER);
 poruka.setForeground(Color.red);
 poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));   

// Clicking Artikli takes focus away from an article field first, so this records the field the
// chosen article should be written into.
w_sifartod.addFocusListener(new FocusAdapter() {
    public void focusLost(FocusEvent e) {
      p_artikal = w_sifartod;}});
w_sifartdo.addFocusListener(new FocusAdapter() {
    public void focusLost(FocusEvent e) {
    p_artikal = w_sifartdo;}});

 wartikli = new JButton("Artikli");
 final JButton wcancel = new JButton(Fun.Convert("Clear"));
 final JButton whelp = new JButton(Fun.Convert("Pomo}"));
 final JButton wstampa1 = new JButton(Fun.Convert("OK"));

 whelp.setMnemonic(KeyEvent.VK_H);
 wartikli.setMnemonic(KeyEvent.VK_A);
 wstampa1.setMnemonic(KeyEvent.VK_O);

 wstampa1.addActionListener(new ActionListener()
 { public void actionPerformed(ActionEvent e)
   { String[] par={"","","","","","","","","","",
                   "","","","","","","","","","",
                   "","","","",""};
      par[0]=p_poduzece  ;
      par[1]=p_nivo      ;
      par[2]=p_skladiste ;
      par[3]=p_trgovina  ;
      par[4]=p_godina    ;
      par[5]=p_status     ;
      par[6]="Mp39p02_4"    ;
      try {
      par[6]=p_operater     ;
      // getText passes what the field shows, so the date goes as dd/MM/yyyy text and the limits
      // with two decimals, not as parsed values.
      par[7]=w_datumod.getText();
      par[8]=w_sifartod.getText();
      par[9]=w_sifartdo.getText();
                // Checkbox state is encoded as "1" when selected and "0" otherwise: par[10] for
                // showing only differences, par[12] for items from the inventory only.
                if (b_sumirati.isSelected())
                { par[10]="1"; }
                else
                { par[10]="0"; };
      par[11]=w_limit.getText();
                if (b_poinv.isSelected())
                { par[12]="1"; }
                else
                { par[12]="0"; };
      par[13]=w_limitdo.getText();
      par[14]=w_robgr.getText();

      Mp39p02_13 myprg = new Mp39p02_13(par);
            try
               { myprg.wait(100); }
            catch (Exception e1) {};
        // The same array reaches both the Mp39p02_13 constructor and its static main; any
        // exception in this handler is printed and the form stays open.
        Mp39p02_13.main(par);
   }

       catch (Exception ep){ep.printStackTrace();} 

   }
  }
  );

wartikli.addActionListener(
      new ActionListener()
      { public void actionPerformed(ActionEvent e)
      {String[] par={"","","","","","","","",""};
       par[0]=p_poduzece  ;
       par[1]=p_nivo      ;
       par[2]=p_skladiste ;
       par[3]=p_trgovina  ;
       par[4]=p_godina    ;
       par[5]=p_status    ;
       par[6]="Mp39p02_1"    ;
try {
       par[6]=p_operater     ;
       par[7]="0";
       par[8]="0";
      
    // p_artikal tells Mp25p01_art which field to target; it is null if neither article field has
    // lost focus since the class was loaded.
    new Mp25p01_art(par,p_artikal);
        Mp25p01_art.main(par,p_artikal);
          poruka.setForeground(Color.red);   
          // Writing a single space clears any earlier message while keeping the label's height in
          // the layout.
          poruka.setText(Fun.Convert(" "));      // obrisi poruku
 }
 catch (Exception ep){ep.printStackTrace();}
      }
      });
wcancel.addActionListener
  (new ActionListener()
   {  public void actionPerformed(ActionEvent e)
        {
      };
    });

whelp.addActionListener
  (new ActionListener()
   {  public void actionPerformed(ActionEvent event)
      {
        // Builds helpDirectory, a slash and the program name plus .pdf, and hands it to Fun.run as
        // a one-element array.
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try
          { Fun.run(ppp); }
        catch (Exception e) { e.printStackTrace(); }
      }
    }
  );
// Leaving the upper limit field for any component other than OK starts the report, so tabbing past
// the last limit behaves like pressing OK. Moving focus onto OK is excluded, because that button's
// own click would otherwise run the report a second time, and temporary focus loss, such as
// switching windows, is ignored.
w_limitdo.addFocusListener(new FocusAdapter() {
    public void focusLost(FocusEvent e) {
      if (!e.isTemporary() && e.getOppositeComponent() != wstampa1)
      wstampa1.doClick() ;}});

// JPanel uses FlowLayout by default, which ignores the "Center" constraint, so the buttons appear
// left to right in the order they are added.
JPanel p = new JPanel();
         p.add( wartikli,"Center");
         p.add(whelp,"Center");
         p.add(wstampa1,"Center");

JPanel por = new JPanel(); por.setLayout(new GridLayout()); por.add(poruka); por.setPreferredSize(new Dimension(590,20) );

// Lay out the text controls and the labels.
JPanel textControlsPane = new JPanel();
   // Every name on the left of a constraint must match a key passed to textControlsPane.add below,
   // and form means the panel itself. Rows sit 10 pixels below the previous one, and inputs align
   // to w_datumod's left edge, so moving the date field shifts every column.
   String[] constraints = {
        "w_datumodLabel.top=form.top+40",
        "w_datumodLabel.left=form.left+20",
        "w_datumod.top=w_datumodLabel.top",
        "w_datumod.left=w_datumodLabel.right+40",

        "w_sifartodLabel.top=w_datumodLabel.bottom+10",
        "w_sifartodLabel.left=form.left+20",
        "w_sifartod.top=w_sifartodLabel.top",
        "w_sifartod.left=w_datumod.left",
        "w_sifartdoLabel.top=w_sifartodLabel.top",
        "w_sifartdoLabel.left=w_sifartod.right+20",
        "w_sifartdo.top=w_sifartdoLabel.top",
        "w_sifartdo.left=w_sifartdoLabel.right+20",

        "w_limitLabel.top=w_sifartodLabel.bottom+10",
        "w_limitLabel.left=form.left+20",
        "w_limit.top=w_limitLabel.top",
        "w_limit.left=w_datumod.left",
        "w_limitLabeldo.top=w_limitLabel.top",
        "w_limitLabeldo.left=w_sifartod.right+20",
        "w_limitdo.top=w_limitLabeldo.top",
        "w_limitdo.left=w_sifartdo.left",

        "l_robgr.top=w_limitLabel.bottom+10",
        "l_robgr.left=form.left+20",
        "w_robgr.top=l_robgr.top",
        "w_robgr.left=w_datumod.left",
        "w_robgr.right=w_sifartdo.right",

        "b_sumiratiLabel.top=l_robgr.bottom+10",
        "b_sumiratiLabel.left=form.left+20",
        "b_sumirati.top=b_sumiratiLabel.top",
        "b_sumirati.left=w_datumod.right",

        "b_poinvLabel.top=b_sumiratiLabel.bottom+10",
        "b_poinvLabel.left=form.left+20",
        "b_poinv.top=b_poinvLabel.top",
        "b_poinv.left=w_datumod.right",

        "por.bottom=p.top-10",
        "por.hcenter=form.hcenter",
        "p.bottom=form.bottom-8",  //offset frame borders
        "p.left=form.left",        //offset frame borders
        "p.right=form.right"        //offset frame borders
    };

  XmFormLayout mfm = new XmFormLayout(constraints);
               mfm.setDebug(false);
               textControlsPane.setLayout(mfm);
               textControlsPane.setPreferredSize(new Dimension(300, 300));

               textControlsPane.add("w_datumodLabel", w_datumodLabel);
               textControlsPane.add("w_datumod", w_datumod);
               textControlsPane.add("w_sifartodLabel", w_sifartodLabel);
               textControlsPane.add("w_sifartod", w_sifartod);
               textControlsPane.add("w_sifartdoLabel", w_sifartdoLabel);
               textControlsPane.add("w_sifartdo", w_sifartdo);

               textControlsPane.add("w_limitLabel", w_limitLabel);
               textControlsPane.add("w_limit", w_limit);
               textControlsPane.add("w_limitLabeldo", w_limitLabeldo);
               textControlsPane.add("w_limitdo", w_limitdo);

               textControlsPane.add("l_robgr", l_robgr);
               textControlsPane.add("w_robgr", w_robgr);

               textControlsPane.add("b_sumiratiLabel", b_sumiratiLabel);
               textControlsPane.add("b_sumirati", b_sumirati);

               textControlsPane.add("b_poinvLabel", b_poinvLabel);
               textControlsPane.add("b_poinv", b_poinv);

               // The message and button panels are added last, yet their constraints anchor them
               // to the bottom of the form regardless of order.
               textControlsPane.add("por", por);
               textControlsPane.add("p", p);


               setContentPane(textControlsPane);
  }

public void actionPerformed(ActionEvent e) {};  

/**
 * Must receive the same args as the constructor, because it builds a fresh frame from them after
 * loading settings.
 */
public void main_1 (String[] args) {

// parametri iz glavne
   p_poduzece   = args[0];
   p_nivo       = args[1];
   p_skladiste  = args[2];
   p_trgovina   = args[3];
   p_godina     = args[4];
   p_status     = args[5];
   p_operater   = args[6];

try
   {
     IniXml.IniXml();
   }
 catch (Exception ep) { ep.printStackTrace(); }

 // Each setting falls back to the literal "N/A" when absent, which would then be used as a path,
 // driver class or credential.
 helpDirectory = (String) IniXml.opcije.get("helpDirectory","N/A");
 databaseDirectory = (String) IniXml.opcije.get("databaseDirectory","N/A");
 pdfDirectory  = (String) IniXml.opcije.get("pdfDirectory","N/A");
 acrobatpath   = (String) IniXml.opcije.get("acrobatpath","N/A");
 dbDriver      = (String) IniXml.opcije.get("dbDriver","N/A");
 dbUrl         = (String) IniXml.opcije.get("dbUrl","N/A");
 dbUser        = (String) IniXml.opcije.get("dbUser","N/A");
 dbPassword    = (String) IniXml.opcije.get("dbPassword","N/A");
 // The directory and report name are joined directly, so the separator must already be part of
 // pdfDirectory.
 sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

try
  {
    String databaseDriverName = dbDriver;
    // Loading the driver class by name registers it with DriverManager before getConnection is
    // called.
    Class.forName(databaseDriverName).newInstance();
    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
  }
catch (Exception sqle)
  { sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }

   frame = new   Mp39p02_10(args);
   // Closing the window closes the shared connection; any exception there is printed and ignored.
   frame.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
             try
               { con.close();
               }
             catch (Exception sqle)
               { sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
               }
             }
       });
 // The frame is sized to 500 by 300 before Fun.center is called, so the centring works from those
 // dimensions.
 frame.setSize(500, 300);
 Fun.center(frame);
 frame.setVisible(true);

 }



/**
 * Entry point for launching the form with the nine caller parameters described in the
 * constructor's comment.
 */
public static void main(String[] args) {
 Mp39p02_10 m = new Mp39p02_10(args);
            m.main_1(args);
}
}
