/*
 * Collects up to four partner-code ranges and up to four partner-type codes on a Swing form, then
 * passes them to Mp08p01_17's stampaj along with the run context. main copies seven command-line
 * arguments into static fields and loads options through IniXml into further static fields. It
 * then builds the frame. The constructor reads p_poduzece when it creates the partner combos, so
 * main must set it first. OK packs the context and the trimmed field texts into a 21-slot array.
 * Clear resets part of the form, Help opens a PDF through Fun.run, and Exit hides the window and
 * sends it a closing event.
 */
package hr.obradex.mpvp.mp08p01;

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
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The static fields hold the run context that main, the constructor and the button listeners all
 * read, so only one configuration is in effect per JVM.
 */
public  class Mp08p01_16 extends MyJFrame
                                  implements ActionListener {
  ///////////////// Varijable ////////////////////////////////////////////////
   private NumberFormat cijeli_brojevi;
   /**
    * w_prghelp is the base name of the help PDF; with helpDirectory "h" the Help button passes
    * "h/Mp08p01_16.pdf".
    */
   public static String w_prghelp  = "Mp08p01_16";
   /**
    * main fills these from IniXml options, and each one falls back to "N/A" when its key is
    * absent.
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
   public static Connection con;
   public static int wbrojac = 0;
 //varijable iz argv
   public static String p_poduzece = "0";
   public static String p_nivo = "0";
   public static String p_skladiste = "0";
   public static String p_trgovina = "0";
   public static String p_godina = "0";
   public static String p_status = "0";
   public static String p_operater = "";

   /**
    * Red, centred message line that OK blanks to " " at the start of each click.
    */
   protected JLabel poruka;
   public String werrmsg = "";
//      Komponente na displeyu
   public JFormattedTextField sifpartod;
   public JFormattedTextField sifpartdo;
   public JFormattedTextField sifpart2od;
   public JFormattedTextField sifpart2do;
   public JFormattedTextField sifpart3od;
   public JFormattedTextField sifpart3do;
   public JFormattedTextField sifpart4od;
   public JFormattedTextField sifpart4do;
   /**
    * Four type codes, each two columns wide with no formatter; they start as empty strings.
    */
   public JFormattedTextField tippart;
   public JFormattedTextField tippart2;
   public JFormattedTextField tippart3;
   public JFormattedTextField tippart4;
   
   /**
    * In the shown code, clear_data is the only place that touches this, and it sets it to 0.
    */
   public int w_mijenjanje = 0;
  Mp08p01_16 frame;

  public Mp08p01_16() {
     super.setTitle(Fun.Convert("Zbirka osobnih podataka"));
     frame = this;
     // Grouping is turned off so that 12345 displays as "12345" rather than a locale-grouped
     // "12,345", because that displayed text is what goes into the parameter array.
     cijeli_brojevi = NumberFormat.getIntegerInstance();
     cijeli_brojevi.setGroupingUsed(false);
     
     sifpartod = new JFormattedTextField(cijeli_brojevi);
     sifpartdo = new JFormattedTextField(cijeli_brojevi);
     sifpart2od = new JFormattedTextField(cijeli_brojevi);
     sifpart2do = new JFormattedTextField(cijeli_brojevi);
     sifpart3od = new JFormattedTextField(cijeli_brojevi);
     sifpart3do = new JFormattedTextField(cijeli_brojevi);
     sifpart4od = new JFormattedTextField(cijeli_brojevi);
     sifpart4do = new JFormattedTextField(cijeli_brojevi);
     tippart = new JFormattedTextField();
     tippart2 = new JFormattedTextField();
     tippart3 = new JFormattedTextField();
     tippart4 = new JFormattedTextField();
     
     // Each combo receives its field, 15 and p_poduzece, and p_poduzece is read now; a frame built
     // before main assigns it would see the default "0".
     Tpartner_Combo Csifpartod =
      new Tpartner_Combo(sifpartod,15,p_poduzece);
     Tpartner_Combo Csifpartdo =
      new Tpartner_Combo(sifpartdo,15,p_poduzece);
     Tpartner_Combo Csifpart2od =
      new Tpartner_Combo(sifpart2od,15,p_poduzece);
     Tpartner_Combo Csifpart2do =
      new Tpartner_Combo(sifpart2do,15,p_poduzece);
     Tpartner_Combo Csifpart3od =
      new Tpartner_Combo(sifpart3od,15,p_poduzece);
     Tpartner_Combo Csifpart3do =
      new Tpartner_Combo(sifpart3do,15,p_poduzece);
     Tpartner_Combo Csifpart4od =
      new Tpartner_Combo(sifpart4od,15,p_poduzece);
     Tpartner_Combo Csifpart4do =
      new Tpartner_Combo(sifpart4do,15,p_poduzece);
     
     JLabel sifpartodLabel = new JLabel("Od Šifre partnera : ");
     JLabel sifpartdoLabel = new JLabel("Do Šifre partnera : ");
     JLabel sifpart2odLabel = new JLabel("Od Šifre partnera : ");
     JLabel sifpart2doLabel = new JLabel("Do Šifre partnera : ");
     JLabel sifpart3odLabel = new JLabel("Od Šifre partnera : ");
     JLabel sifpart3doLabel = new JLabel("Do Šifre partnera : ");
     JLabel sifpart4odLabel = new JLabel("Od Šifre partnera : ");
     JLabel sifpart4doLabel = new JLabel("Do Šifre partnera : ");
     // Only the first type field gets a label; tippart2 to tippart4 are laid out beside tippart on
     // the same row.
     JLabel tippartLabel = new JLabel("Tip partnera : ");

     sifpartodLabel.setLabelFor(sifpartod);
     sifpartdoLabel.setLabelFor(sifpartdo);
     sifpart2odLabel.setLabelFor(sifpart2od);
     sifpart2doLabel.setLabelFor(sifpart2do);
     sifpart3odLabel.setLabelFor(sifpart3od);
     sifpart3doLabel.setLabelFor(sifpart3do);
     sifpart4odLabel.setLabelFor(sifpart4od);
     sifpart4doLabel.setLabelFor(sifpart4do);
     tippartLabel.setLabelFor(tippart);
     
     sifpartod.setToolTipText("Unosi se početna šifra poslovnog partnera");
     sifpartdo.setToolTipText("Unosi se završna šifra poslovnog partnera");
     sifpart2od.setToolTipText("Unosi se početna šifra poslovnog partnera");
     sifpart2do.setToolTipText("Unosi se završna šifra poslovnog partnera");
     sifpart3od.setToolTipText("Unosi se početna šifra poslovnog partnera");
     sifpart3do.setToolTipText("Unosi se završna šifra poslovnog partnera");
     sifpart4od.setToolTipText("Unosi se početna šifra poslovnog partnera");
     sifpart4do.setToolTipText("Unosi se završna šifra poslovnog partnera");
     tippart.setToolTipText(Fun.Convert("Tipovi partnera"));

     // Mnemonics are set only on the first range pair and the type label; through setLabelFor,
     // Alt+O, Alt+D and Alt+T move focus to sifpartod, sifpartdo and tippart.
     sifpartodLabel.setDisplayedMnemonic('O');
     sifpartdoLabel.setDisplayedMnemonic('D');
     tippartLabel.setDisplayedMnemonic('T');
     
     // Initial values make an untouched code field read "0" and an untouched type field read ""
     // when OK collects them.
     sifpartod.setValue(new Integer(0));
     sifpartdo.setValue(new Integer(0));
     sifpart2od.setValue(new Integer(0));
     sifpart2do.setValue(new Integer(0));
     sifpart3od.setValue(new Integer(0));
     sifpart3do.setValue(new Integer(0));
     sifpart4od.setValue(new Integer(0));
     sifpart4do.setValue(new Integer(0));
     tippart.setValue(new String());
     tippart2.setValue(new String());
     tippart3.setValue(new String());
     tippart4.setValue(new String());
     
     sifpartod.setColumns(6);
     sifpartdo.setColumns(6);
     sifpart2od.setColumns(6);
     sifpart2do.setColumns(6);
     sifpart3od.setColumns(6);
     sifpart3do.setColumns(6);
     sifpart4od.setColumns(6);
     sifpart4do.setColumns(6);
     tippart.setColumns(2);
     tippart2.setColumns(2);
     tippart3.setColumns(2);
     tippart4.setColumns(2);
     //////////////////////////////////////////////////////////////////////////////
     // Poruke korisniku
     poruka = new JLabel("                                      ");
     poruka.setHorizontalAlignment(JLabel.CENTER);
     poruka.setForeground(Color.red);
     poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
     JPanel por = new JPanel();
     por.setLayout(new GridLayout());
     por.add(poruka);
     por.setPreferredSize(new Dimension(490, 20));
 //////////////////////////////////////////////////////////////////////////////
 //  Gumbi
     JPanel textControlsPane = new JPanel();
     JButton    wok  = new JButton("OK");
     JButton    wcancel  = new JButton("Clear");
     JButton    wexit  = new JButton("Exit");
     JButton whelp = new JButton("Pomoć");

     // These give the buttons Alt+O, Alt+C, Alt+X and Alt+H.
     wok.setMnemonic(KeyEvent.VK_O);
     wcancel.setMnemonic(KeyEvent.VK_C);
     wexit.setMnemonic(KeyEvent.VK_X);
     whelp.setMnemonic(KeyEvent.VK_H);

     // Each string ties an edge or centre of a named component to the form or to another name,
     // with a pixel offset. The rows start 20 px below the form top and sit 12 px apart, and the
     // type row drops 16 px. The first combo stretches to form.right-20, and the other combos copy
     // its left and right edges. Exit's left edge is at form.hcenter+4, Clear sits 8 px left of
     // Exit, OK 4 px left of Clear, Help 4 px right of Exit, and the message panel is 4 px above
     // Exit.
     String[] constraints = {
            "sifpartodLabel.top=form.top+20","sifpartodLabel.left=form.left+20",
            "sifpartod.vcenter=sifpartodLabel.vcenter","sifpartod.left=sifpartodLabel.right+8",
            "Csifpartod.vcenter=sifpartodLabel.vcenter","Csifpartod.left=sifpartod.right+8","Csifpartod.right=form.right-20",

            "sifpartdoLabel.top=sifpartodLabel.bottom+12","sifpartdoLabel.left=sifpartodLabel.left",
            "sifpartdo.vcenter=sifpartdoLabel.vcenter","sifpartdo.left=sifpartod.left",
            "Csifpartdo.vcenter=sifpartdoLabel.vcenter","Csifpartdo.left=Csifpartod.left","Csifpartdo.right=Csifpartod.right",

            "sifpart2odLabel.top=sifpartdoLabel.bottom+12","sifpart2odLabel.left=sifpartodLabel.left",
            "sifpart2od.vcenter=sifpart2odLabel.vcenter","sifpart2od.left=sifpartod.left",
            "Csifpart2od.vcenter=sifpart2odLabel.vcenter","Csifpart2od.left=Csifpartod.left","Csifpart2od.right=Csifpartod.right",
            
            "sifpart2doLabel.top=sifpart2odLabel.bottom+12","sifpart2doLabel.left=sifpartodLabel.left",
            "sifpart2do.vcenter=sifpart2doLabel.vcenter","sifpart2do.left=sifpartod.left",
            "Csifpart2do.vcenter=sifpart2doLabel.vcenter","Csifpart2do.left=Csifpartod.left","Csifpart2do.right=Csifpartod.right",
            
            "sifpart3odLabel.top=sifpart2doLabel.bottom+12","sifpart3odLabel.left=sifpartodLabel.left",
            "sifpart3od.vcenter=sifpart3odLabel.vcenter","sifpart3od.left=sifpartod.left",
            "Csifpart3od.vcenter=sifpart3odLabel.vcenter","Csifpart3od.left=Csifpartod.left","Csifpart3od.right=Csifpartod.right",
            
            "sifpart3doLabel.top=sifpart3odLabel.bottom+12","sifpart3doLabel.left=sifpartodLabel.left",
            "sifpart3do.vcenter=sifpart3doLabel.vcenter","sifpart3do.left=sifpartod.left",
            "Csifpart3do.vcenter=sifpart3doLabel.vcenter","Csifpart3do.left=Csifpartod.left","Csifpart3do.right=Csifpartod.right",
            
            "sifpart4odLabel.top=sifpart3doLabel.bottom+12","sifpart4odLabel.left=sifpartodLabel.left",
            "sifpart4od.vcenter=sifpart4odLabel.vcenter","sifpart4od.left=sifpartod.left",
            "Csifpart4od.vcenter=sifpart4odLabel.vcenter","Csifpart4od.left=Csifpartod.left","Csifpart4od.right=Csifpartod.right", "sifpart4doLabel.top=sifpart4odLabel.bottom+12","sifpart4doLabel.left=sifpartodLabel.left",
            "sifpart4do.vcenter=sifpart4doLabel.vcenter","sifpart4do.left=sifpartod.left",
            "Csifpart4do.vcenter=sifpart4doLabel.vcenter","Csifpart4do.left=Csifpartod.left","Csifpart4do.right=Csifpartod.right",
                      
            "tippartLabel.top=sifpart4doLabel.bottom+16","tippartLabel.left=sifpartodLabel.left",
            "tippart.vcenter=tippartLabel.vcenter","tippart.left=sifpartod.left",
            "tippart2.vcenter=tippartLabel.vcenter","tippart2.left=tippart.right+4",
            "tippart3.vcenter=tippartLabel.vcenter","tippart3.left=tippart2.right+4",
            "tippart4.vcenter=tippartLabel.vcenter","tippart4.left=tippart3.right+4",
            
            "por.bottom=wexit.top-4","por.hcenter=form.hcenter", 
            "wexit.bottom=form.bottom-8","wexit.left=form.hcenter+4",
            "wcancel.bottom=wexit.bottom","wcancel.top=wexit.top","wcancel.right=wexit.left-8",
            "wok.bottom=wexit.bottom","wok.top=wexit.top","wok.right=wcancel.left-4",
            "whelp.bottom=wexit.bottom","whelp.top=wexit.top","whelp.left=wexit.right+4"
  };
  // The layout is built from the constraint strings before any component is added; the names
  // passed to add below must match the names those strings use.
  XmFormLayout mfm = new XmFormLayout(constraints);
  textControlsPane.setLayout(mfm);
  textControlsPane.add("sifpartodLabel",sifpartodLabel);
  textControlsPane.add("sifpartdoLabel",sifpartdoLabel);
  textControlsPane.add("sifpart2odLabel",sifpart2odLabel);
  textControlsPane.add("sifpart2doLabel",sifpart2doLabel);
  textControlsPane.add("sifpart3odLabel",sifpart3odLabel);
  textControlsPane.add("sifpart3doLabel",sifpart3doLabel);
  textControlsPane.add("sifpart4odLabel",sifpart4odLabel);
  textControlsPane.add("sifpart4doLabel",sifpart4doLabel);
  textControlsPane.add("tippartLabel",tippartLabel);
  textControlsPane.add("sifpartod",sifpartod);
  textControlsPane.add("sifpartdo",sifpartdo);
  textControlsPane.add("sifpart2od",sifpart2od);
  textControlsPane.add("sifpart2do",sifpart2do);
  textControlsPane.add("sifpart3od",sifpart3od);
  textControlsPane.add("sifpart3do",sifpart3do);
  textControlsPane.add("sifpart4od",sifpart4od);
  textControlsPane.add("sifpart4do",sifpart4do);
  textControlsPane.add("tippart",tippart);
  textControlsPane.add("tippart2",tippart2);
  textControlsPane.add("tippart3",tippart3);
  textControlsPane.add("tippart4",tippart4);
   textControlsPane.add("Csifpartod",Csifpartod);
   textControlsPane.add("Csifpartdo",Csifpartdo);
   textControlsPane.add("Csifpart2od",Csifpart2od);
   textControlsPane.add("Csifpart2do",Csifpart2do);
   textControlsPane.add("Csifpart3od",Csifpart3od);
   textControlsPane.add("Csifpart3do",Csifpart3do);
   textControlsPane.add("Csifpart4od",Csifpart4od);
   textControlsPane.add("Csifpart4do",Csifpart4do);
   
  textControlsPane.add("por",por);
  textControlsPane.add("wok",wok);
  textControlsPane.add("wcancel",wcancel);
  textControlsPane.add("wexit",wexit);
  textControlsPane.add("whelp",whelp);

/////////////////////////////////////////////////////////////////////////////////
//  Listeneri
 wok.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
   // This clears the message left by the previous click.
   poruka.setText(" ");
    try
    {
   // There are 21 slots. par[0]..par[5] hold the context, par[6] holds the name "Mp08p01_17",
   // par[7]..par[14] hold the four from/to pairs in order, and par[15]..par[18] hold the type
   // codes; par[19] and par[20] stay "".
   String[] par = {"","","","","","","","","","","","","","","","","","","","",""};
   par[0]=p_poduzece;
   par[1]=p_nivo;
   par[2]=p_skladiste;
   par[3]=p_trgovina;
   par[4]=p_godina;
   par[5]=p_status;
   par[6]="Mp08p01_17";
   // This uses the displayed text rather than the committed value; a field the user emptied yields
   // "" here, not "0".
   par[7]=sifpartod.getText().trim();
   par[8]=sifpartdo.getText().trim();
   par[9]=sifpart2od.getText().trim();
   par[10]=sifpart2do.getText().trim();
   par[11]=sifpart3od.getText().trim();
   par[12]=sifpart3do.getText().trim();
   par[13]=sifpart4od.getText().trim();
   par[14]=sifpart4do.getText().trim();
   par[15]=tippart.getText().trim();
   par[16]=tippart2.getText().trim();
   par[17]=tippart3.getText().trim();
   par[18]=tippart4.getText().trim();
   
       // Each click creates a fresh Mp08p01_17 instance.
       Mp08p01_17 myprg = new Mp08p01_17();
       myprg.stampaj(par);                                                                       
    }
    catch ( Exception ep)
    {
       // Any exception, including one thrown from stampaj, only goes to standard error; the form
       // stays open and the message line stays blank.
       ep.printStackTrace();
    }//  kraj catch
    }// kraj actionPerformed
    }); // kraj wok
   wcancel.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
          // The boolean that clear_data returns is discarded.
          clear_data();
          }
      });  
   whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
          // The one-element argument is the help PDF path; if the option was missing it becomes
          // "N/A/Mp08p01_16.pdf".
          String[] ppp = {helpDirectory +"/"+w_prghelp+".pdf"};
          try {
             // Fun.run gets the array, and any exception it throws is only printed.
             Fun.run(ppp);
          } catch (Exception e) {
          e.printStackTrace();
          }
      }
    });
     wexit.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
        // This is queued to run after the current event. The frame is hidden and then receives
        // WINDOW_CLOSING, so its window listeners and close operation react as they would to the
        // title-bar close button.
        SwingUtilities.invokeLater(new Runnable() {
        public void run() {
              frame.setVisible(false);
              frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING));
            }
           });
         } // kraj actionPerformed
        }); // kraj anonimne klase
    //////////////

   setContentPane(textControlsPane);
   // The frame gets a fixed 640x370 size and is then centred by Fun.center.
   setSize(640,370);
   Fun.center(this);
   }

   public void actionPerformed(ActionEvent e) {
    }
    //  CLEAR PODATAKA
  private boolean clear_data() {
   sifpartod.setValue(new Integer(0));
   sifpartdo.setValue(new Integer(0));
   w_mijenjanje = 0;
   return true;
  } // kraj clear_data
    
 /**
  * Needs at least seven arguments; with fewer, an ArrayIndexOutOfBoundsException occurs before any
  * window exists. The order is arguments, then options, then the frame.
  */
 public static void main(String[] args) {
   p_poduzece = args[0];
   p_nivo = args[1];
   p_skladiste = args[2];
   p_trgovina = args[3];
   p_godina = args[4];
   p_status = args[5];
   p_operater = args[6];
  try{
   // A failure here is only printed, and execution still goes on to read the options.
   IniXml.IniXml();
   }
   catch (Exception ep){
   ep.printStackTrace();
   }
   // Each option lookup falls back to the literal "N/A" when the key is missing.
   helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
   databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
   pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
   acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
   dbDriver = IniXml.opcije.get("dbDriver","N/A");
   dbUrl = IniXml.opcije.get("dbUrl","N/A");
   dbUser = IniXml.opcije.get("dbUser","N/A");
   dbPassword = IniXml.opcije.get("dbPassword","N/A");

    // The frame is built only after the static fields are set, because the constructor reads
    // p_poduzece and the listeners read the other fields when clicked.
    JFrame frame = new Mp08p01_16();
    frame.setVisible(true);
   }
 }
