/*
 * Shows a Swing window that converts a chosen PDF file into a CSV file. The constructor takes
 * seven positional arguments and loads settings through IniXml. It then builds two masked path
 * fields with picker buttons and lays them out with XmFormLayout constraint strings that refer to
 * components by the names they are added under. Picking a PDF also fills the CSV field with the
 * same path ending in .csv, and Ok passes both trimmed paths to FunPDF_TO_CSV.Pdf2CsvConvert,
 * reporting the outcome in a red status label.
 */
package hr.obradex.util.pdftocsv;

import hr.obradex.button.csv.csv_button;
import hr.obradex.button.pdf.pdf_button;
import hr.obradex.util.Fun;
import hr.obradex.util.FunPDF_TO_CSV;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;


public class PdvToCsv extends MyJFrame implements ActionListener { 
  
 
  public  String w_prghelp = "PdvToCsv";
  public  String helpDirectory = "",databaseDirectory = "",sNameOfPdf = "",acrobatpath="",pdfDirectory="";
  public  String dbDriver = "", dbUrl = "", dbUser = "",dbPassword = "";
  public   Connection con;
  public   String naziv_cjenika = "Porezne_stope";
  
  public  PdvToCsv frame;
  public  String p_poduzece = "0";
  public  String p_nivo = "0";
  public  String p_skladiste = "0";
  public  String p_trgovina = "0";
  public  String p_godina = "0";
  public  String p_status = "0";
  public  String p_operater = "";  
  public  String p_tipugo = "";
  public  String w_filter  = "";
 
  protected JLabel poruka,poruka1;
  public  String werrmsg = ""; 
  
  protected  JLabel linija;
  protected  JLabel linija0;
  protected  JLabel linija01;
  protected  JLabel linija1;
  protected  JLabel linija2;
  protected  JLabel linija3;
  protected  JLabel linija4;
  
  JFormattedTextField w_filelong;
  JFormattedTextField w_fileshort;
 
  
  
 // Konstruktor 
  public  PdvToCsv(String[] args) {
    super.setTitle("Konverzija PDF-a u CSV");
    setSize(900, 300);
    Fun.center(this);
    
    // args must hold at least seven elements or an ArrayIndexOutOfBoundsException ends
    // construction, which main catches and prints; p_tipugo and w_filter are not taken from args
    // and keep their defaults.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    
    // A failure to load settings is only printed and construction goes on; each lookup below
    // passes "N/A" as the default for a missing key.
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    } 
    helpDirectory= IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath  = IniXml.opcije.get("acrobatpath","N/A");
    
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    // Plain concatenation, so pdfDirectory must end with a separator, e.g. "C:/pdf/" gives
    // "C:/pdf/Porezne_stope.pdf".
    sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
    this.addWindowListener(new WindowAdapter() {
       // oslu{kiva~ doga|aja zatvaranja prozora 
        public  void windowClosing(WindowEvent e)
           { 
            
               try {
                 // Any exception from close is swallowed so that the window still closes.
                 con.close();
               } catch(Exception ex) {
               }
               
              }
          }); 
   
   MaskFormatter f_naziv = null;
   try {
        // '*' accepts any character in each mask position and MaskFormatter pads unused positions
        // with its placeholder, which is why the Ok handler trims the text; if this throws,
        // f_naziv stays null and the fields get no formatter.
        f_naziv = new MaskFormatter("******************************************************************************************");
     }
       catch (Exception ex) {
     }
   w_filelong   = new JFormattedTextField(f_naziv); 
   w_fileshort = new JFormattedTextField(f_naziv); 
   // Starting from an empty value makes the fields open blank rather than showing the mask.
   w_filelong.setValue(new String(""));
   w_fileshort.setValue(new String(""));
   JLabel l_filelong  = new JLabel(Fun.Convert("Izaberi PDF"));
   JLabel l_fileshort  = new JLabel(Fun.Convert("Ime za CSV"));
   l_filelong.setLabelFor(w_filelong);
   l_fileshort.setLabelFor(w_fileshort);
   w_filelong.setColumns(30);
   w_fileshort.setColumns(30);
   JButton wb_long = new pdf_button();
   wb_long.setBorderPainted(false);
   wb_long.setFocusPainted(true);
   wb_long.setToolTipText("Odaberi veliki logo");    
   JButton wb_short = new csv_button();
   wb_short.setBorderPainted(false);
   wb_short.setFocusPainted(true);
   wb_short.setToolTipText("Odaberi mali logo");
    
   
    
    
    
    
 // Crtanje
    poruka = new JLabel("                                   ");
    // poruka is the single status line that both the success and the error paths of the Ok handler
    // write to.
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));
  //buttone u komandnoj liniji
    final JButton wok = new JButton("Ok");
    final JButton wcancel = new JButton(Fun.Convert("Clear"));
    final JButton whelp = new JButton(Fun.Convert("Pomo}"));
    
    

    
   
   
   wok.setMnemonic('O');
    wcancel.setMnemonic('O');
    whelp.setMnemonic('H');
    
   
    
       wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
          // Uses the field text trimmed of mask padding; no check for empty paths is made.
          FunPDF_TO_CSV.Pdf2CsvConvert(w_filelong.getText().trim(),w_fileshort.getText().trim());
          // Reached only when the conversion returned without throwing.
          poruka.setText("Podaci konvertirani ! ");
        }
        catch (Exception sqle) {
           // Failures are shown in the message label and printed to the console.
           poruka.setText("Greska u konverziji ! " + sqle.getMessage());
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
                  }
        }
    });
  
   
    
   wcancel.addActionListener(new ActionListener()  {
                 public void actionPerformed(ActionEvent e) {
                 
              }
        });
    
    
    whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          // One-element argument array for Fun.run, e.g. helpDirectory "C:/help" gives
          // "C:/help/PdvToCsv.pdf".
          String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
          try {
             Fun.run(ppp);
          } catch (Exception e) {  
             e.printStackTrace();
          }   
        }
     });
  
  
     wb_long.addActionListener(new ActionListener() {   
       public void actionPerformed(ActionEvent e) {  
          FileDialog potpisFile = new FileDialog(frame, "        Odaberi PDF", FileDialog.LOAD);
          // The dialog opens in the resourcePath setting, or the working directory when that key
          // is absent; the pattern is passed as the initial file name.
          potpisFile.setDirectory(IniXml.opcije.get("resourcePath","."));
          potpisFile.setFile("*.pdf;*.gif");
          // FileDialog is modal, so this call blocks until the user picks or cancels, and getFile
          // is null on cancel.
          potpisFile.setVisible(true);
          potpisFile.setVisible(false);
          if (potpisFile.getFile() != null) {
            String relpath = potpisFile.getDirectory() + potpisFile.getFile();
            String relpath1 = relpath;
            // The last dot anywhere in the full path is used, e.g. "C:\data\pdv.pdf" becomes
            // "C:\data\pdv.csv"; with no dot after the first character the CSV path stays equal to
            // the PDF path.
            int irel = relpath1.lastIndexOf(".");
            if (irel > 0) {
              relpath1 = relpath1.substring(0,irel) + ".csv";//sva imena idu kao i PDF samo je extension *.csv
            }
            // The regex "\\\\" matches one backslash, so "C:\data\pdv.pdf" is shown as
            // "C:/data/pdv.pdf".
            w_filelong.setText(relpath.replaceAll("\\\\","/"));
            w_fileshort.setText(relpath1.replaceAll("\\\\","/"));
           }
        }
    });
    
     wb_short.addActionListener(new ActionListener() {   
       public void actionPerformed(ActionEvent e) {  
          FileDialog potpisFile = new FileDialog(frame, "        Odaberi ime za SCV", FileDialog.LOAD);
          potpisFile.setDirectory(IniXml.opcije.get("resourcePath","."));
          potpisFile.setFile("*.CSV");
          potpisFile.setVisible(true);
          potpisFile.setVisible(false);
          if (potpisFile.getFile() != null) {
            String relpath = potpisFile.getDirectory() + potpisFile.getFile();
            // Cuts everything up to "resources" plus one separator (9 + 1 characters), e.g.
            // "C:\app\resources\out.csv" becomes "out.csv"; a path without that word, or one
            // starting with it, is kept whole.
            int irel = relpath.indexOf("resources");
            if (irel > 0) {
              relpath = relpath.substring(irel+10);
            }
            w_fileshort.setText(relpath.replaceAll("\\\\","/"));
           } 
        } 
    });
  
    JPanel textControlsPane = new JPanel();
    // Each name must match the key used in textControlsPane.add below, and "form" means the panel
    // itself; Ok sits left of Clear, which ends just left of the horizontal center, and Help
    // starts just right of Clear.
    String[] constraints = {
          "l_filelong.top=form.top+40","l_filelong.left=form.left+50",
          "w_filelong.top=l_filelong.top","w_filelong.left=l_filelong.right+20","w_filelong.right=w_filelong.left+600",
          "wb_long.vcenter=l_filelong.vcenter","wb_long.left=w_filelong.right+20",
         
          "l_fileshort.top=l_filelong.bottom+50","l_fileshort.left=form.left+50",
          "w_fileshort.top=l_fileshort.top","w_fileshort.left=w_filelong.left","w_fileshort.right=w_filelong.right",
           "wb_short.vcenter=l_fileshort.vcenter","wb_short.left=w_fileshort.right+20",
                    
          "por.bottom=wcancel.top-4","por.hcenter=form.hcenter",
          "wok.bottom=form.bottom-8","wok.right=wcancel.left-4",
          "wcancel.bottom=wok.bottom","wcancel.top=wok.top","wcancel.right=form.hcenter-2",
          "whelp.bottom=wok.bottom","whelp.top=wok.top","whelp.left=wcancel.right+4"
          };
    // Debug output of the layout is switched off.
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(800,600));
    textControlsPane.add("l_filelong",l_filelong); 
    textControlsPane.add("w_filelong",w_filelong); 
    textControlsPane.add("l_fileshort",l_fileshort);
    textControlsPane.add("w_fileshort",w_fileshort);
    textControlsPane.add("wb_long",wb_long);
    textControlsPane.add("wb_short",wb_short);
   
    
    
    textControlsPane.add("por",por);
    
    textControlsPane.add("wcancel",wcancel);
    textControlsPane.add("whelp",whelp);
    textControlsPane.add("wok",wok);
    setContentPane(textControlsPane);
    
    
  
 
  } // konec konstruktora
  
  /**
   * Required by ActionListener; every button is served by its own anonymous listener instead.
   */
  public void actionPerformed(ActionEvent e) {
    
  }

  /**
   * Command-line arguments go straight to the constructor, so fewer than seven end in the printed
   * "Error in main".
   */
  public static void main(String[] args) {
   try {
      PdvToCsv m = new PdvToCsv(args);
      m.setVisible(true);}
   catch (Exception e) {
         e.printStackTrace();
         System.out.println("Error in main");
         }
    }
  
  
    
}
