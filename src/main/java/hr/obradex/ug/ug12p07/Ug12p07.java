/*
 * Builds a Swing form that collects a year, a pair of numbers labelled "Od obrade" and "Do
 * obrade", a description, an employee code and a checkbox, then hands them to Ug12p07_1 for
 * printing. The constructor stores seven launch arguments, loads settings through IniXml, builds
 * the fields, combo boxes and buttons, and places them with named XmFormLayout constraints. The
 * print button calls GetParams, which checks the entries and packs them with the launch arguments
 * into a 13-slot string array. The exit button disposes the window, and the help button opens a
 * PDF through Fun.run.
 */
package hr.obradex.ug.ug12p07;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_ComboUg;
import hr.obradex.util.Tradniko_ComboUg;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Ug12p07  extends MyJFrame { 

     String             w_prghelp               = "Ug12p07";  // --- ime programa za help ---
     String             helpDirectory           = "";
     String             databaseDirectory       = "";
     String             sNameOfPdf              = "";
     String             acrobatpath             = "";
     String             pdfDirectory            = "";
     String             dbDriver                = "";
     String             dbUrl                   = "";
     String             dbUser                  = "";
     String             dbPassword              = "";
     String             dateFormat              = "";
     /**
      * Holds this window so the anonymous print listener can pass it to Fun.ErrDialog as the
      * dialog parent.
      */
     Ug12p07            frame                   ;
     /**
      * Launch arguments, copied unchanged into slots 0 to 6 of the GetParams array; the "0" and ""
      * defaults are replaced in the constructor.
      */
     String             p_poduzece              = "0";
     String             p_nivo                  = "0";
     String             p_skladiste             = "0";
     String             p_trgovina              = "0";
     String             p_godina                = "0";
     String             p_status                = "0";
     String             p_operater              = "" ;
     JLabel             poruka                  ;
     /**
      * Each combo box is built around one of the text fields below and is placed beside it in the
      * layout.
      */
     Tradniko_ComboUg   Cradniko                ;
     Tparmobr_ComboUg   odCparmobr              ;
     Tparmobr_ComboUg   doCparmobr              ;
     JFormattedTextField w_godina               ;
     JFormattedTextField w_odbrobrad            ;
     JFormattedTextField w_dobrobrad            ;
     JFormattedTextField w_opis                 ;
     JFormattedTextField w_sifrad               ;
     /**
      * When selected, GetParams puts "1" in slot 12; otherwise that slot stays "".
      */
     JCheckBox           b_naziv_tparmobr       ;

/**
 * Expects at least seven arguments in args; with fewer, reading args[6] or an earlier index throws
 * ArrayIndexOutOfBoundsException before any window is built.
 */
public Ug12p07(String[] args) { 
// -----------------------------
// --- konstruktor - metoda ---
// -----------------------------
   super.setTitle("Listanje potvrde");

//----------------------------------------------------------------------
frame = this;
//----------------------------------------------------------------------
p_poduzece   = args[0];
p_nivo       = args[1];
p_skladiste  = args[2];
p_trgovina   = args[3];
p_godina     = args[4];
p_status     = args[5];
p_operater   = args[6];
//-----------------------------------------------------------------------------------------
// --- parametri: uzimam ih iz IniXml ---
//-----------------------------------------------------------------------------------------

     try {
     // A load failure is only printed and construction goes on; each lookup below passes its own
     // fallback value, "N/A" for most keys and "dd/MM/yyyy" for dateFormat.
     IniXml.IniXml();
     }
     catch (Exception ep) {
     ep.printStackTrace();
     }
    helpDirectory      = IniXml.opcije.get("helpDirectory"      , "N/A");
    databaseDirectory  = IniXml.opcije.get("databaseDirectory"  , "N/A");
    pdfDirectory       = IniXml.opcije.get("pdfDirectory"       , "N/A");
    acrobatpath        = IniXml.opcije.get("acrobatpath"        , "N/A");
    dbDriver           = IniXml.opcije.get("dbDriver"           , "N/A");
    dbUrl              = IniXml.opcije.get("dbUrl"              , "N/A");
    dbUser             = IniXml.opcije.get("dbUser"             , "N/A");
    dbPassword         = IniXml.opcije.get("dbPassword"         , "N/A");
    dateFormat         = IniXml.opcije.get("dateFormat"         , "dd/MM/yyyy"); 



// =============================================================
addWindowListener(new WindowAdapter() {
    public void windowClosing(WindowEvent e) {               
    }
});
// ---------------- format ------------------
DecimalFormat   f_godina    = new DecimalFormat("###0");
DecimalFormat   f_brobrad   = new DecimalFormat("#####0");
DecimalFormat   f_sifrad    = new DecimalFormat("###0");
MaskFormatter   f_opis      = null              ;
try {                            //                                  1234567890123456789012345678901234567890
   // Each '*' accepts any character, so the description field takes exactly 40 positions of free
   // text.
   f_opis                   = new MaskFormatter("****************************************"); 
} catch (java.text.ParseException e1) {}

w_godina                  = new JFormattedTextField(f_godina);
// Both range fields share one DecimalFormat instance.
w_odbrobrad               = new JFormattedTextField(f_brobrad);
w_dobrobrad               = new JFormattedTextField(f_brobrad);
w_opis                    = new JFormattedTextField(f_opis);
w_sifrad                  = new JFormattedTextField(f_sifrad);

// ----- combo-box -----
odCparmobr                = new Tparmobr_ComboUg(w_odbrobrad, 15, p_poduzece, p_godina)  ;
doCparmobr                = new Tparmobr_ComboUg(w_dobrobrad, 15, p_poduzece, p_godina)  ;
Cradniko                  = new Tradniko_ComboUg(w_sifrad   , 15, p_poduzece)            ;

b_naziv_tparmobr          = new JCheckBox();

// The year comes from the launch argument and the field is read-only, so GetParams's year check in
// effect checks p_godina.
w_godina                  .setValue(new Integer(Fun.Str2Int(p_godina)))            ;
w_godina                  .setEditable(false)                                      ;
// Both range fields start at 0, which GetParams rejects, so the user must enter both before
// printing; the employee field's 0 means all employees, per its tooltip.
w_odbrobrad               .setValue(new Integer(0))                                ;
w_dobrobrad               .setValue(new Integer(0))                                ;
w_opis                    .setValue(new String())                                  ;
w_sifrad                  .setValue(new Integer(0))                                ;
b_naziv_tparmobr          .setSelected(false)                                      ;
                            
// ---- labels --------------
JLabel l_godina           = new JLabel("Za godinu")                                       ;
JLabel l_odbrobrad        = new JLabel("Od obrade")                                       ;
JLabel l_dobrobrad        = new JLabel("Do obrade")                                       ;
JLabel l_opis             = new JLabel("Opis"    )                                        ;
JLabel l_sifrad           = new JLabel("Radnik"  )                                        ;
JLabel l_naziv_tparmobr   = new JLabel("Ispisivati opis iz parametara obrade ?")          ;
l_godina                  .setLabelFor(w_godina)                            ;
l_odbrobrad               .setLabelFor(w_odbrobrad)                            ;
l_dobrobrad               .setLabelFor(w_dobrobrad)                            ;
l_opis                    .setLabelFor(w_opis)                            ;
l_sifrad                  .setLabelFor(w_sifrad)                            ;
l_naziv_tparmobr          .setLabelFor(b_naziv_tparmobr)                            ;

// tool tip
w_godina                  .setToolTipText("Podaci za godinu ...");
w_odbrobrad               .setToolTipText("Od broja obrade");
w_dobrobrad               .setToolTipText("Do broja obrade");
w_opis                    .setToolTipText("Opis primitka");
w_sifrad                  .setToolTipText("Šifra radnika - 0 za sve");
b_naziv_tparmobr          .setToolTipText("Umjesto opisa unisati naziv iz parametara obrade");

// --- init --- 
w_godina                  .setColumns(4);
w_odbrobrad               .setColumns(6);
w_dobrobrad               .setColumns(6);
w_opis                    .setColumns(12);
w_sifrad                  .setColumns(4);

// --- message label ---
poruka                    = new JLabel("                                       ");
poruka                    .setHorizontalAlignment(JLabel.CENTER);
poruka.setForeground(Color.green.darker());
poruka                    .setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
JPanel por                = new JPanel();
por                       .setLayout (new GridLayout());
por                       .add(poruka);
por                       .setPreferredSize(new Dimension(490,20));



// --- buttons ---
JButton            wstampa     ;
// Button texts that contain Croatian letters are passed through Fun.Convert before display.
wstampa = new JButton(Fun.Convert("Štampa"));
JButton            wizlaz      ;
wizlaz = new JButton(Fun.Convert("Izlaz"));
JButton            whelp       ;
whelp = new JButton(Fun.Convert("Pomoć"));
whelp .setMnemonic(KeyEvent.VK_P);
wizlaz.setMnemonic(KeyEvent.VK_I);
wstampa.setMnemonic(KeyEvent.VK_T);

// --- text controls ---
JPanel textControlsPane = new JPanel();
// Each name here must match a key used in the add calls below. Rows are stacked 14 px apart,
// starting 20 px below the top. The combo boxes stretch to 20 px from the right edge. Izlaz is
// centred 8 px above the bottom, with Štampa to its left and Pomoć to its right, 4 px apart. The
// message panel sits 4 px above the buttons.
String[] constraints    =   {
    /* 0 */  "l_godina.top=form.top+20",
    /* 1 */  "l_godina.left=form.left+20",
    /* 2 */  "w_godina.vcenter=l_godina.vcenter" ,
    /* 3 */  "w_godina.left=l_godina.right+8",
    /* 4 */  "l_naziv_tparmobr.vcenter=l_godina.vcenter"    ,
    /* 5 */  "l_naziv_tparmobr.left=odCparmobr.left" ,
    /* 6 */  "b_naziv_tparmobr.vcenter=l_naziv_tparmobr.vcenter" ,
    /* 7 */  "b_naziv_tparmobr.left=l_naziv_tparmobr.right+8" ,
    /* 8 */  "l_odbrobrad.top=l_godina.bottom+14" ,
    /* 9 */  "l_odbrobrad.left=l_godina.left",
    /* 10 */  "w_odbrobrad.vcenter=l_odbrobrad.vcenter" ,
    /* 11 */  "w_odbrobrad.left=w_godina.left" ,
    /* 12 */  "odCparmobr.vcenter=l_odbrobrad.vcenter" ,
    /* 13 */  "odCparmobr.left=w_odbrobrad.right+8",
    /* 14 */  "odCparmobr.right=form.right-20",
    /* 15 */  "l_dobrobrad.top=l_odbrobrad.bottom+14" ,
    /* 16 */  "l_dobrobrad.left=l_odbrobrad.left",
    /* 17 */  "w_dobrobrad.vcenter=l_dobrobrad.vcenter" ,
    /* 18 */  "w_dobrobrad.left=w_odbrobrad.left" ,
    /* 19 */  "doCparmobr.vcenter=l_dobrobrad.vcenter" ,
    /* 20 */  "doCparmobr.left=odCparmobr.left",
    /* 21 */  "doCparmobr.right=odCparmobr.right",
    /* 22 */  "l_opis.top=l_dobrobrad.bottom+14" ,
    /* 23 */  "l_opis.left=l_dobrobrad.left",
    /* 24 */  "w_opis.vcenter=l_opis.vcenter" ,
    /* 25 */  "w_opis.left=w_godina.left" ,
    /* 26 */  "l_sifrad.top=l_opis.bottom+14" ,
    /* 27 */  "l_sifrad.left=l_dobrobrad.left",
    /* 28 */  "w_sifrad.vcenter=l_sifrad.vcenter" ,
    /* 29 */  "w_sifrad.left=w_godina.left" ,
    /* 30 */  "Cradniko.vcenter=l_sifrad.vcenter" ,
    /* 31 */  "Cradniko.left=w_sifrad.right+8",
    /* 32 */  "Cradniko.right=form.right-20",
    /* 33 */  "por.bottom=wizlaz.top-4"      ,
    /* 34 */  "por.hcenter=form.hcenter"      ,
    /* 35 */  "wizlaz.bottom=form.bottom-8"      ,
    /* 36 */  "wizlaz.hcenter=form.hcenter"      ,
    /* 37 */  "wstampa.bottom=wizlaz.bottom"      ,
    /* 38 */  "wstampa.top=wizlaz.top"      ,
    /* 39 */  "wstampa.right=wizlaz.left-4"      ,
    /* 40 */  "whelp.bottom=wizlaz.bottom"      ,
    /* 41 */  "whelp.top=wizlaz.top"      ,
    /* 42 */  "whelp.left=wizlaz.right+4"      
    } ;


XmFormLayout mfm = new XmFormLayout(constraints);

textControlsPane . setLayout (mfm) ;
// The first argument is the component's name in the constraint strings; a name that differs leaves
// that component without the constraints meant for it.
textControlsPane . add("l_godina" ,l_godina )         ;
textControlsPane . add("w_godina" ,w_godina )         ;
textControlsPane . add("l_naziv_tparmobr",l_naziv_tparmobr);
textControlsPane . add("b_naziv_tparmobr",b_naziv_tparmobr);
textControlsPane . add("l_odbrobrad",l_odbrobrad);
textControlsPane . add("w_odbrobrad",w_odbrobrad);
textControlsPane . add("odCparmobr",odCparmobr);
textControlsPane . add("l_dobrobrad",l_dobrobrad);
textControlsPane . add("w_dobrobrad",w_dobrobrad);
textControlsPane . add("doCparmobr",doCparmobr);
textControlsPane . add("l_opis"    ,l_opis    );
textControlsPane . add("w_opis"    ,w_opis    );
textControlsPane . add("l_sifrad"  ,l_sifrad  );
textControlsPane . add("w_sifrad"  ,w_sifrad  );
textControlsPane . add("Cradniko"  ,Cradniko  )         ;
textControlsPane . add("por"       ,por       )         ;
textControlsPane . add("wstampa"   ,wstampa   )         ;
textControlsPane . add("wizlaz"    ,wizlaz    )         ;
textControlsPane . add("whelp"     ,whelp     )         ;


wstampa.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
    // --- pozivam program za stampu ---
    try {
    // GetParams runs first, so a missing entry raises BMException, and its message is shown in an
    // error dialog before Ug12p07_1 is built.
    Ug12p07_1 myprg = new Ug12p07_1(GetParams());
    try {
    myprg.wait(1);
    }
    catch (Exception e1) {
    }
    // Clears the message line after the printing class returns normally.
    poruka.setText(Fun.Convert(" "));
    }
    catch (BMException ep) {
    Fun.ErrDialog(frame, ep.getMessage());
    }
    catch (Exception ex) {
    ex.printStackTrace();
    }

    }});

wizlaz.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
    // Hides the window, then releases its resources.
    setVisible(false);
    dispose();
    }});

     
    whelp.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent event) {
     // Builds a one-element argument array with the help file path, the help directory joined to
     // the program name plus ".pdf". For example, "/help" gives "/help/Ug12p07.pdf".
     String[] ppp    = {helpDirectory + "/" + w_prghelp + ".pdf"};
     try {
     Fun.run(ppp);
     } 
     catch (Exception e) {
     e.printStackTrace();
     }
     }  
    });

// The 500 by 240 size is what the bottom-anchored constraints measure against; the form is centred
// and shown before the constructor returns.
setContentPane(textControlsPane);
setSize(500,240) ;
Fun.center(this);
setVisible(true);



}

/**
 * Fills a 13-slot array: slots 0 to 6 are the launch arguments, 7 the year, 8 and 9 the range
 * ends, 10 the employee code, 11 the description and 12 the checkbox flag. The checks run in the
 * order year, range start, range end, and the first one that fails throws BMException with a
 * prompt for the user.
 */
public String[] GetParams() throws Exception{
// ------------------------------------------------------------------------
// --------------- puni parametre za pozivanje funkcije za stampu------------------
// ------------------------------------------------------------------------
String[] par        = {"0","0","0","0","0","0","0","","","","","",""};
par[0] = p_poduzece;
par[1] = p_nivo;
par[2] = p_skladiste;
par[3] = p_trgovina;
par[4] = p_godina;
par[5] = p_status;
par[6] = p_operater;
// Each value is stored in its slot before it is checked, but a failed check throws, so the caller
// never receives a partly filled array.
String godina = w_godina.getText().trim();
int igod      = Fun.Str2Int(godina);
par[7]  =  godina;
if (igod == 0) {
   throw new BMException("Unesi godinu!");
}
String odbrobrad = w_odbrobrad.getText().trim();
// Only a parsed value of 0 is rejected; the two ends are checked separately and never compared.
long lbro        = Fun.Str2Long(odbrobrad);
par[8]  =  odbrobrad;
if (lbro == 0) {
   throw new BMException("Unesi početni broj obrade!");
}
String dobrobrad = w_dobrobrad.getText().trim();
lbro             = Fun.Str2Long(dobrobrad);
par[9]  = dobrobrad;
if (lbro == 0) {
   throw new BMException("Unesi završni broj obrade!");
}
String sifrad = w_sifrad.getText().trim();
int    irad   = Fun.Str2Int(sifrad);
// The employee text is parsed to an int and written back as a decimal string, so slot 10 holds the
// parsed number rather than the raw field text.
par[10]  = new StringBuilder().append(irad).toString();
par[11]  = w_opis.getText().trim();
// When unchecked, slot 12 keeps its initial "".
if (b_naziv_tparmobr.isSelected()) {
   par[12] = "1";
}
return par;
}

/**
 * Passes the command-line arguments straight to the constructor, so a launch must supply the seven
 * values it reads.
 */
public static void main(String[] args) {
  Ug12p07 m = new Ug12p07(args);
  m.show(); 
}

} // end of class
