/*
 * Shows a window that lays out about forty custom icon buttons from the hr.obradex.button packages
 * on a fixed grid, so their icons can be viewed side by side. The constructor reads eight
 * positional arguments and loads INI options through IniXml. It then creates a temporary PDF file
 * in the configured directory, builds text, attachment and progress widgets, and places the
 * buttons by name through XmFormLayout constraint strings. Only the exit and help buttons get
 * listeners: exit cancels a running ProgressBean or disposes the window, and help opens a PDF
 * named after w_prghelp. main builds and shows the frame, and the helper methods below it stand
 * alone.
 */
package hr.obradex.button.test;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.button.arhiva.arhiva1_button;
import hr.obradex.button.arhiva.arhiva2_button;
import hr.obradex.button.arhiva.arhiva_button;
import hr.obradex.button.artikli.artikli_button;
import hr.obradex.button.barcode.barcode1_button;
import hr.obradex.button.barcode.barcode_button;
import hr.obradex.button.cancel.cancel1_button;
import hr.obradex.button.cancel.cancel_button;
import hr.obradex.button.cijena.cijena_button;
import hr.obradex.button.delete.brisi1_button;
import hr.obradex.button.delete.brisi2_button;
import hr.obradex.button.delete.brisi_button;
import hr.obradex.button.dodaj.dodaj1_button;
import hr.obradex.button.dodaj.dodaj_button;
import hr.obradex.button.glava.glava_button;
import hr.obradex.button.help.help1_button;
import hr.obradex.button.help.help2_button;
import hr.obradex.button.help.help3_button;
import hr.obradex.button.help.help4_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.info.info1_button;
import hr.obradex.button.info.info2_button;
import hr.obradex.button.info.info_button;
import hr.obradex.button.internet.internet_button;
import hr.obradex.button.ispravak.ispravak1_button;
import hr.obradex.button.ispravak.ispravak_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.kalkulator.kalkulator_button;
import hr.obradex.button.kloniraj.kloniraj_button;
import hr.obradex.button.lok.lokot1_button;
import hr.obradex.button.lok.lokot_button;
import hr.obradex.button.minus.minus_button;
import hr.obradex.button.naprijed.naprijed_button;
import hr.obradex.button.nazad.nazad_button;
import hr.obradex.button.ok.ok1_button;
import hr.obradex.button.ok.ok2_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.send.send1_button;
import hr.obradex.button.send.send_button;
import hr.obradex.button.stampa.stampa1_button;
import hr.obradex.button.stampa.stampa2_button;
import hr.obradex.button.stampa.stampa3_button;
import hr.obradex.button.stampa.stampa4_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.button.trazi.trazi1_button;
import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.button.trazi.trazi_button;
import hr.obradex.button.vrplac.vrplac_button;
import hr.obradex.util.Fun;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.sql.Connection;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Test extends hr.obradex.util.MyJFrame
{
  //Spremo varijable za INI file
  String w_prghelp = "Test"; //ime dokumenta za help
  /**
   * Loaded from the INI options; the help button joins it with "/" + w_prghelp + ".pdf" to form
   * the document path.
   */
  String helpDirectory = "";
  String databaseDirectory = "";
  /**
   * Starts as pdfDirectory + naziv_cjenika + ".pdf" and is replaced by the canonical path of the
   * temporary file when that file can be created.
   */
  String sNameOfPdf  = "";   // Ime pdf file-a
  String acrobatpath = "";
  String pdfDirectory  = "";
  /**
   * Database settings come from the INI options and fall back to "N/A" when a key is missing.
   */
  String dbDriver  = "";
  String dbUrl  = "";
  String dbUser  = "";
  String dbPassword  = "";
  String dateFormat = "";
  String debugMailFrom = "";
  public String fontpath  = "";

  String p_lista = "";
  Connection con; //connekcije

  /**
   * These defaults hold only until the constructor overwrites them from the program arguments.
   */
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";
  String infilename = null;
  JLabel poruka;
  String w_nazpart="";

  /**
   * Holds this frame so that select_File can pass it as the owner of its FileDialog.
   */
  Test tf;
  static final Logger logger = Logger.getLogger("hr.obradex.mpvp.Mp48p03");
  
  /**
   * The final fields must be assigned exactly once in the constructor, which the compiler
   * enforces.
   */
  final JTextArea w_from;
  final JTextArea w_tekst;
  final JTextArea w_subjekt;
  JFormattedTextField w_atak1;
  JFormattedTextField w_atak2;
  JFormattedTextField w_atak3;
  
  //progressbar
  private JProgressBar progressBar;
  private ProgressBean progressBean;
  /**
   * Selects which branch the exit button's handler takes: cancel the running job, or close the
   * window.
   */
  boolean working = false;
  
  /**
   * Placed just left of the exit button by the layout constraints; the exit handler re-enables it
   * after a cancel.
   */
  final JButton wobrada = new JButton(Fun.Convert("Pošalji"));

  public ImageIcon attach_logo;
  public ImageIcon attach_logo1;
  
  /**
   * Set up in the constructor to show its text centred below any icon, with a 5-pixel empty
   * border.
   */
  private JLabel photographLabel = new JLabel();




  /**
   * Serves as the prefix of the temporary PDF file name and as part of the fallback PDF path.
   */
  public  String naziv_cjenika = "Poslan_mail_";

  // Parametri za pdf file
  Document document = null; //dokument
  PdfWriter writer;         //dokument


  /**
   * Colour components kept as separate R, G, B ints, each in the 0–255 range.
   */
  public int w_R_zelena = 82;
  public int w_G_zelena = 255;
  public int w_B_zelena = 143;      
  
  public int w_R_crvena = 248;
  public int w_G_crvena = 69;
  public int w_B_crvena = 21;      
  
  
  /**
  *Konstuktor
  */
  public Test(String[] args)
  {
    super.setTitle(Fun.Convert("Testiranje icona"));

    // Must be set before any code that needs the frame reference through tf.
    tf = this;
    
    //Hvatam parametre programa
    p_poduzece = args[0];
    // Exactly eight positional arguments are read. With fewer, an ArrayIndexOutOfBoundsException
    // leaves the constructor, and main's empty catch means the window never appears.
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    p_lista = args[7];


    //Ucitavanje INI postavki
    try { hr.obradex.util.IniXml.IniXml();}
      catch (Exception ep)
        {
         // A failure to load the INI options is logged and printed, but construction continues.
         // The lookups below then work on whatever state IniXml left behind.
         logger.throwing("Sk10p02", "IniXml()", ep);
         ep.printStackTrace();
        }

    //INI file
    helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
    // Each get returns its second argument when the key is missing; dateFormat, for example, falls
    // back to "dd/MM/yyyy".
    dateFormat = hr.obradex.util.IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    debugMailFrom = hr.obradex.util.IniXml.opcije.get("debugMailFrom", "");
    databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");

    // This is concatenated straight onto a file name below, so it needs a trailing separator for
    // the fallback name to land inside it. For example, "C:/pdf/" gives "C:/pdf/Poslan_mail_.pdf".
    pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");

    dbDriver   = hr.obradex.util.IniXml.opcije.get("dbDriver" , "N/A");
    dbUrl      = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
    dbUser     = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
    dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");

    // Falls back to "nema" when the INI has no fontpath key.
    fontpath  = hr.obradex.util.IniXml.opcije.get("fontpath", "nema");

    sNameOfPdf = this.pdfDirectory + naziv_cjenika + ".pdf";

    // Serves as the directory argument for the temporary file below.
    File pdffile3 = new File(this.pdfDirectory);
    File pdffile1 = new File(naziv_cjenika);

    try {
        // createTempFile builds a unique name from the prefix, a generated part and ".pdf", and
        // creates the empty file on disk. If the directory does not exist (for example "N/A"), it
        // throws, and sNameOfPdf keeps the concatenated name from above.
        pdffile1= java.io.File.createTempFile(naziv_cjenika,".pdf",pdffile3);
        sNameOfPdf = pdffile1.getCanonicalPath();
    }
    catch(Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }

    //Prazan listener za zatvaranje prozora
    addWindowListener(new WindowAdapter()
       { 
        // The closing event does nothing here, so what happens on close depends on the frame's
        // default close operation.
        @Override
		public void windowClosing(WindowEvent e) { }
       });

    photographLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
    photographLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    photographLabel.setHorizontalAlignment(SwingConstants.CENTER);
    photographLabel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

    // attachment logo
    URL url_tipka = getClass().getResource("/hr/obradex/mpvp/mp48p03/attach.gif");
    // getResource returns null when the image is not on the classpath, and then both icons stay
    // null.
    if (url_tipka != null) {
      attach_logo = new ImageIcon(url_tipka);
      attach_logo1 = new ImageIcon(url_tipka);
    }    

    MaskFormatter f_naziv = null;
    // In a MaskFormatter each '*' accepts any character, so this 40-character mask limits each
    // attachment field to 40 characters. If the formatter cannot be built, f_naziv stays null.
    try { f_naziv = new MaskFormatter("****************************************");} 
      catch (Exception e1) { e1.printStackTrace(); }

    // All three attachment fields are given the same MaskFormatter instance.
    w_atak1 = new JFormattedTextField(f_naziv);
    w_atak2 = new JFormattedTextField(f_naziv);
    w_atak3 = new JFormattedTextField(f_naziv);

    w_atak1.setToolTipText(Fun.Convert("Attachment 1"));
    w_atak2.setToolTipText(Fun.Convert("Attachment 2"));
    w_atak3.setToolTipText(Fun.Convert("Attachment 3"));

    // Thirty columns is only a width hint, narrower than the 40-character mask, so longer entries
    // scroll inside the field.
    w_atak1.setColumns(30);
    w_atak2.setColumns(30);
    w_atak3.setColumns(30);

    // Starts as a single space rather than empty text, so the label keeps a line's height in the
    // layout.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());

    final JPanel textControlsPane = new JPanel();

    // Prefilled with the debugMailFrom INI value, which is an empty string when the key is
    // missing.
    w_from = new JTextArea(1,50);
    w_from.setLineWrap(false);
    w_from.setAutoscrolls(true);
    w_from.setText(this.debugMailFrom);

    w_subjekt = new JTextArea(1,50);
    w_subjekt.setLineWrap(false);
    w_subjekt.setAutoscrolls(true);
    w_subjekt.setText("");

    // Ten rows by fifty columns, while the sender and subject areas are single-row.
    w_tekst = new JTextArea(10,50);
    w_tekst.setLineWrap(false);
    w_tekst.setAutoscrolls(true);
    w_tekst.setText("");

    w_from.setToolTipText(Fun.Convert("Ko šalje poruku"));
    w_tekst.setToolTipText(Fun.Convert("Tekst poruke"));
    w_subjekt.setToolTipText(Fun.Convert("Subjekt - (kratki opis)"));

    // Starts at 0, with the percentage text painted on the bar.
    progressBar = new JProgressBar();
    progressBar.setValue(0);
    progressBar.setStringPainted(true);


    JButton wcancel = new JButton(Fun.Convert("Izlaz"));

    // A lokot_button instance typed as JButton; the help action is attached to it below.
    JButton whelp = new lokot_button();


    whelp.setMnemonic(KeyEvent.VK_P);
    wcancel.setMnemonic(KeyEvent.VK_I);
    wobrada.setMnemonic(KeyEvent.VK_O);

    JButton JB_test = new help_button();
    // Each icon button has border painting switched off, so only its icon and content area are
    // drawn.
    JB_test.setBorderPainted(false); 

    JButton JB_test1 = new help1_button();
    JB_test1.setBorderPainted(false); 

    JButton JB_test2 = new help2_button();
    JB_test2.setBorderPainted(false); 

    JButton JB_test3 = new help3_button();
    JB_test3.setBorderPainted(false); 

    JButton JB_1test = new cancel_button();
    JB_1test.setBorderPainted(false); 

    JButton JB_2test = new izlaz_button();
    JB_2test.setBorderPainted(false); 

    JButton JB_3test = new ok_button();
    JB_3test.setBorderPainted(false); 
    JButton JB_3test1 = new ok1_button();
    JB_3test1.setBorderPainted(false); 
    JButton JB_3test2 = new ok2_button();
    JB_3test2.setBorderPainted(false); 

    JButton JB_4test = new send_button();
    JB_4test.setBorderPainted(false); 
    JButton JB_4test1 = new send1_button();
    JB_4test1.setBorderPainted(false); 
    // Replaces whatever tooltip the send1_button class supplies, to check that a caller can
    // override it.
    JB_4test1.setToolTipText("ovo sam ja prmijenio tooltiptext"); 


    JButton JB_5test = new dodaj_button();
    JB_5test.setBorderPainted(false); 

    JButton JB_6test = new ispravak_button();
    JB_6test.setBorderPainted(false); 

    JButton JB_7test = new brisi_button();
    JB_7test.setBorderPainted(false); 
    JButton JB_8test = new brisi1_button();
    JB_8test.setBorderPainted(false); 


    JButton JB_9test = new stampa_button();
    JB_9test.setBorderPainted(false); 
    JButton JB_10test = new stampa1_button();
    JB_10test.setBorderPainted(false); 
    JButton JB_11test = new stampa2_button();
    JB_11test.setBorderPainted(false); 
    JButton JB_12test = new stampa3_button();
    JB_12test.setBorderPainted(false); 
    JButton JB_13test = new stampa4_button();
    JB_13test.setBorderPainted(false); 


    JButton JB_14test = new trazi_button();
    JB_14test.setBorderPainted(false); 
    JButton JB_15test = new trazi1_button();
    JB_15test.setBorderPainted(false); 

    JButton JB_16test = new naprijed_button();
    JB_16test.setBorderPainted(false); 
    JButton JB_17test = new nazad_button();
    JB_17test.setBorderPainted(false); 

    JButton JB_18test = new arhiva_button();
    JB_18test.setBorderPainted(false); 
    JButton JB_19test = new arhiva1_button();
    JB_19test.setBorderPainted(false); 
    JButton JB_20test = new arhiva2_button();
    JB_20test.setBorderPainted(false); 

    JButton JB_21test = new barcode_button();
    JB_21test.setBorderPainted(false); 
    JButton JB_22test = new barcode1_button();
    JB_22test.setBorderPainted(false); 

    JButton JB_23test = new info_button();
    JB_23test.setBorderPainted(false); 
    JButton JB_24test = new info1_button();
    JB_24test.setBorderPainted(false); 
    JButton JB_25test = new info2_button();
    JB_25test.setBorderPainted(false); 

    JButton JB_26test = new dodaj1_button();
    JB_26test.setBorderPainted(false); 

    JButton JB_27test = new minus_button();
    JB_27test.setBorderPainted(false); 

    JButton JB_28test = new ispravak1_button();
    JB_28test.setBorderPainted(false); 

    JButton JB_29test = new cancel1_button();
    JB_29test.setBorderPainted(false); 

    // This is a separate lokot_button instance from whelp, placed in the bottom icon row.
    JButton JB_30test = new lokot_button();
    JB_30test.setBorderPainted(false); 
    JButton JB_31test = new lokot1_button();
    JB_31test.setBorderPainted(false); 

    JButton JB_32test = new kloniraj_button();
    JB_32test.setBorderPainted(false); 

    JButton JB_33test = new glava_button();
    JB_33test.setBorderPainted(false); 

    JButton JB_34test = new cijena_button();
    JB_34test.setBorderPainted(false); 

    JButton JB_35test = new kalkulator_button();
    JB_35test.setBorderPainted(false); 

    JButton JB_36test = new artikli_button();
    JB_36test.setBorderPainted(false); 

    JButton JB_37test = new trazi2_button();
    JB_37test.setBorderPainted(false); 

    JButton JB_38test = new vrplac_button();
    JB_38test.setBorderPainted(false); 

    JButton JB_39test = new brisi2_button();
    JB_39test.setBorderPainted(false); 

    JButton JB_40test = new help4_button();
    JB_40test.setBorderPainted(false); 

    JButton JB_41test = new internet_button();
    JB_41test.setBorderPainted(false); 

    //Actionlistera na GUMBIC
    wcancel.addActionListener(new ActionListener()
      {
      @Override
	public void actionPerformed(ActionEvent e)
        {
          // When working is true, the running job is cancelled and the send button is enabled
          // again. Otherwise the frame is hidden and disposed.
          if (working) 
            {
              progressBean.cancel();
              wobrada.setEnabled(true);
            }
          else  
            {
              // prekini program
              setVisible(false);
              // dispose releases the window's native resources; whether the JVM then exits depends
              // on any other live windows or threads.
              dispose();
            }
        }
      });
    whelp.addActionListener(new ActionListener()
      {
      @Override
	public void actionPerformed(ActionEvent A)
        {
          // With helpDirectory "C:/help", this builds "C:/help/Test.pdf" and passes it to Fun.run
          // as a one-element array.
          String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
          // A failure to open the help document is only printed; the window stays as it is.
          try { hr.obradex.util.Fun.run(ppp);}
            catch (Exception e)
              {
                e.printStackTrace();
              }
         }
      });

    // The single-cell GridLayout makes poruka fill this 590x20 status strip.
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));


    //dodavanje komponenti
    final String layoutConstraints[] =
    {
    "JB_test.top=form.top+20", "JB_test.left=form.left+50", 
    "JB_test1.top=form.top+20", "JB_test1.left=form.left+120", 
    "JB_test2.top=form.top+20", "JB_test2.left=form.left+190", 
    "JB_test3.top=form.top+20", "JB_test3.left=form.left+260", 
    "JB_40test.top=form.top+20", "JB_40test.left=form.left+320", 

    "JB_1test.top=form.top+70", "JB_1test.left=form.left+50", 
    "JB_3test1.top=form.top+70", "JB_3test1.left=form.left+120", 
    "JB_3test2.top=form.top+70", "JB_3test2.left=form.left+180", 

    "JB_2test.top=form.top+120", "JB_2test.left=form.left+50", 

    "JB_3test.top=form.top+180", "JB_3test.left=form.left+50",
    "JB_26test.top=form.top+180", "JB_26test.left=form.left+120",
    "JB_27test.top=form.top+180", "JB_27test.left=form.left+180",
    "JB_28test.top=form.top+180", "JB_28test.left=form.left+250",
    "JB_29test.top=form.top+180", "JB_29test.left=form.left+320",
 
    "JB_4test.top=form.top+250", "JB_4test.left=form.left+50", 
    "JB_4test1.top=form.top+250", "JB_4test1.left=form.left+120", 
    "JB_39test.top=form.top+250", "JB_39test.left=form.left+200", 

    "JB_5test.top=form.top+310", "JB_5test.left=form.left+50", 
    "JB_6test.top=form.top+310", "JB_6test.left=form.left+120", 
    "JB_7test.top=form.top+310", "JB_7test.left=form.left+180", 
    "JB_8test.top=form.top+310", "JB_8test.left=form.left+250",
    "JB_15test.top=form.top+310", "JB_15test.left=form.left+320", 

    "JB_9test.top=form.top+370",   "JB_9test.left=form.left+50", 
    "JB_10test.top=form.top+370",  "JB_10test.left=form.left+120", 
    "JB_11test.top=form.top+370",  "JB_11test.left=form.left+200",
    "JB_12test.top=form.top+370",  "JB_12test.left=form.left+270",
    "JB_13test.top=form.top+370",  "JB_13test.left=form.left+340",

    "JB_14test.top=form.top+20", "JB_14test.left=form.left+400",
    "JB_16test.top=form.top+20", "JB_16test.left=form.left+470",
    "JB_17test.top=form.top+20", "JB_17test.left=form.left+540",

    "JB_18test.top=form.top+90", "JB_18test.left=form.left+400",
    "JB_19test.top=form.top+90", "JB_19test.left=form.left+470",
    "JB_20test.top=form.top+90", "JB_20test.left=form.left+540",

    "JB_21test.top=form.top+160", "JB_21test.left=form.left+400", 
    "JB_22test.top=form.top+160", "JB_22test.left=form.left+470",

    "JB_23test.top=form.top+160", "JB_23test.left=form.left+550", 
    "JB_24test.top=form.top+160", "JB_24test.left=form.left+610",
    "JB_25test.top=form.top+160", "JB_25test.left=form.left+680", 

    "JB_30test.top=form.top+430", "JB_30test.left=form.left+20", 
    "JB_31test.top=form.top+430", "JB_31test.left=form.left+80", 
    "JB_32test.top=form.top+430", "JB_32test.left=form.left+130", 
    "JB_33test.top=form.top+430", "JB_33test.left=form.left+200", 
    "JB_34test.top=form.top+430", "JB_34test.left=form.left+260", 
    "JB_35test.top=form.top+430", "JB_35test.left=form.left+320", 
    "JB_36test.top=form.top+430", "JB_36test.left=form.left+390", 
    "JB_37test.top=form.top+430", "JB_37test.left=form.left+460", 
    "JB_38test.top=form.top+430", "JB_38test.left=form.left+530",
    "JB_41test.top=form.top+430", "JB_41test.left=form.left+600",

    "por.bottom=whelp.top-10", "por.hcenter=form.hcenter", 
    "wcancel.bottom=form.bottom-8", "wcancel.hcenter=form.hcenter",
    "wobrada.bottom=wcancel.bottom", "wobrada.top=wcancel.top", "wobrada.right=wcancel.left-8",
    "whelp.bottom=wcancel.bottom", "whelp.left=wcancel.right+8", 
    };
    // Each constraint reads "name.edge=other.edge±offset". JB_test1, for example, sits 20 pixels
    // below the top and 120 from the left of the form. In the bottom row, wcancel is centred 8
    // pixels above the form's bottom, wobrada sits 8 pixels left of it and whelp 8 pixels right,
    // and por sits 10 pixels above whelp.
    final XmFormLayout mfm = new XmFormLayout(layoutConstraints);
    textControlsPane.setLayout(mfm);
    // The frame's setSize below, not this preferred size, decides the visible area, and the
    // constraints place buttons out to left+680 and top+430.
    textControlsPane.setPreferredSize(new Dimension(590,300));

    //Poslaganje gumbi u textControlsPane
    textControlsPane.add("JB_test", JB_test);
    textControlsPane.add("JB_test1", JB_test1);
    textControlsPane.add("JB_test2", JB_test2);
    textControlsPane.add("JB_test3", JB_test3);
    textControlsPane.add("JB_1test", JB_1test);
    textControlsPane.add("JB_2test", JB_2test);

    textControlsPane.add("JB_3test", JB_3test);
    textControlsPane.add("JB_3test1", JB_3test1);
    textControlsPane.add("JB_3test2", JB_3test2);

    textControlsPane.add("JB_4test", JB_4test);
    textControlsPane.add("JB_4test1", JB_4test1);

    textControlsPane.add("JB_5test", JB_5test);
    textControlsPane.add("JB_6test", JB_6test);
    textControlsPane.add("JB_7test", JB_7test);
    textControlsPane.add("JB_8test", JB_8test);

    textControlsPane.add("JB_9test", JB_9test);
    textControlsPane.add("JB_10test", JB_10test);
    textControlsPane.add("JB_11test", JB_11test);
    textControlsPane.add("JB_12test", JB_12test);
    textControlsPane.add("JB_13test", JB_13test);

    textControlsPane.add("JB_14test", JB_14test);
    textControlsPane.add("JB_15test", JB_15test);
    textControlsPane.add("JB_16test", JB_16test);
    textControlsPane.add("JB_17test", JB_17test);

    textControlsPane.add("JB_18test", JB_18test);
    textControlsPane.add("JB_19test", JB_19test);
    textControlsPane.add("JB_20test", JB_20test);

    textControlsPane.add("JB_21test", JB_21test);
    textControlsPane.add("JB_22test", JB_22test);
    textControlsPane.add("JB_23test", JB_23test);
    textControlsPane.add("JB_24test", JB_24test);
    textControlsPane.add("JB_25test", JB_25test);

    textControlsPane.add("JB_26test", JB_26test);
    textControlsPane.add("JB_27test", JB_27test);
    textControlsPane.add("JB_28test", JB_28test);
    textControlsPane.add("JB_29test", JB_29test);


    textControlsPane.add("JB_30test", JB_30test);
    textControlsPane.add("JB_31test", JB_31test);
    textControlsPane.add("JB_32test", JB_32test);
    textControlsPane.add("JB_33test", JB_33test);
    textControlsPane.add("JB_34test", JB_34test);
    textControlsPane.add("JB_35test", JB_35test);
    textControlsPane.add("JB_36test", JB_36test);

    textControlsPane.add("JB_37test", JB_37test);
    textControlsPane.add("JB_38test", JB_38test);
    textControlsPane.add("JB_39test", JB_39test);
    textControlsPane.add("JB_40test", JB_40test);
    textControlsPane.add("JB_41test", JB_41test);

    textControlsPane.add("por", por);    
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wobrada", wobrada);
    textControlsPane.add("whelp", whelp);
    
    //Postavljanje prozora
    this.setContentPane(textControlsPane);
    // The size is set before Fun.center, so the centring uses the final 1024x720 size.
    this.setSize(1024,720);
    Fun.center(this);

  }

  


   /**
   * Pravilna deklinacija imenica
   * @param sta
   */
  public String Padez(int sta)
   {
    // Picks the Croatian noun form from the last digit, with 11 to 14 treated as exceptions.
    String res = "";
    int mod = (sta % 10);

    // Traces: 3 gives "Poslano 3 mail-a", 21 gives "Poslan 21 mail", 11 gives "Poslano 11
    // mail-ova", and 0 gives "Poslano 0 mail-ova". Only 12 to 14 are excluded literally, so 112
    // (mod 2) gives "mail-a". A negative count such as -3 has mod -3 and falls to the last branch.
    if (((mod == 2) || (mod == 3) || (mod == 4)) && !((sta >= 12) && (sta <= 14))) res = "Poslano "+sta+" mail-a";
    else
    if ((mod == 1) && (sta != 11)) res = "Poslan "+sta+" mail";
    else res = "Poslano "+sta+" mail-ova";
    
    return res;
  }


  /**
  * Trazi file
  * @param par
  */
  private String select_File(String par)
  {
    // Stays empty if anything throws. A null par, for example, fails at trim, is caught, and
    // yields "".
    String result = "";
    try
    {
      // Opens an AWT load dialog owned by this frame; the file pattern wraps the trimmed argument,
      // so " pdf " becomes "*pdf.*".
      FileDialog saveFile = new FileDialog(tf, Fun.Convert("Izaberi dokument"), FileDialog.LOAD);
      saveFile.setDirectory("c:\\");
      saveFile.setFile("*"+par.trim()+".*");

      // FileDialog is modal, so this call blocks until the user picks a file or closes the dialog.
      saveFile.setVisible(true);
      // The chosen directory and file name are joined by plain concatenation, because getDirectory
      // returns the path with its trailing separator.
      result = saveFile.getDirectory()+saveFile.getFile();
    }
     catch(Exception sqle)
       {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
       }

    return result;
  }




  private Table getTable() throws BadElementException, DocumentException
  {
    // Builds a one-column iText Table: padding 1, spacing 0, no borders, one row per cell, with
    // empty cells filled automatically.
    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    // With a single column, the relative width of 100 gives that column the whole table width.
    float[] headerwidths = {100};
    datatable.setWidths(headerwidths);
    // In iText's Table, setWidth is a percentage of the available page width, so 100 spans it
    // fully.
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    // setBorderWidth(0) removes the table border, and the default cell border here removes cell
    // borders, so nothing is drawn between cells.
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
  }


  public static void main(String[] args)
  {
    Test ppf = null;
    try
    {
      // Any exception from the constructor or from setVisible is swallowed by the empty catch, so
      // a failed start shows no window and no message.
      ppf = new Test(args);
      ppf.setVisible(true);
     }
     catch(Exception e)
       {
       }
  }



}
