/*
 * Shows one stored row of tvirman_ug, which holds an amount, payer and recipient IBANs and a
 * reference, in a form laid over a background image. The user can edit some fields, save them back
 * and print the result to a PDF. The constructor reads its startup arguments and INI settings,
 * builds the fields, loads the row through PopuniVirman, and only then lays out and shows the
 * window. Saving runs PokupiPolja, which flattens the fields into a string array, then
 * AzurirajVirman, which checks both IBANs and updates the row in one transaction. Printing saves
 * first and then calls StampajVirmanPM. The fields redni, invsif and greskaCitanja carry state
 * from loading to saving.
 */
package hr.obradex.ug.ug15p01;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IBAN;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MyDouble;
import hr.obradex.util.RFormat;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The connection, PDF document, writer, parent and directory fields used here come from Ug15p11_s.
 * The buttons get their own anonymous listeners, so the class-level actionPerformed stays empty.
 */
public class Ug15p13 extends  Ug15p11_s implements  ActionListener {

  /**
   * Integer format with grouping switched off, so 12345 prints as 12345 rather than with a
   * separator.
   */
  NumberFormat   cijeli_brojevi;
  String         w_prghelp ="Ug15p13";
  String         resourcePath = "";
  String         dateFormat   = "";
  /**
   * Raw eighth startup argument; the constructor parses it into redni.
   */
  String         w_redni   ="";

  protected      JLabel     poruka;
   public  String werrmsg   ="";
   /**
    * Key of the tvirman_ug row being edited. Every select and update in this class filters on it.
    */
   long       redni = 0;
   /**
    * Read from t1_invsif when loading and written back unchanged as the third update parameter, so
    * saving keeps the stored value.
    */
   int        invsif = 0;
   /**
    * Set only by a failed load in PopuniVirman. AzurirajVirman refuses to save while it is true,
    * so a form left partly filled cannot overwrite the row.
    */
   boolean    greskaCitanja = false;



	 /**
	  * These nine strings are filled by PokupiPolja from the lines of the text areas and reset by
	  * clear_data.
	  */
	 public  String Polje1_1="";
	// retci polja { Platitelj iz matičnog virmana }
	 public  String Polje1_2="";
	// retci polja { Platitelj iz matičnog virmana }
	 public  String Polje1_3="";
	// retci polja { Platitelj iz matičnog virmana }
	 public  String Polje5_1="";
	// retci polja { Ukorist }
	 public  String Polje5_2="";
	// retci polja { Ukorist }
	 public  String Polje5_3="";
	// retci polja { Ukorist }
	 public  String Polje10_1="";
	// retci polja { svrha plaćanja }
	 public  String Polje10_2="";
	// retci polja { svrha plaćanja }
	 public  String Polje10_3="";
    // retci polja { svrha plaćanja }
  public JFormattedTextField  Polje0;
  /**
   * Payer text area, filled from the t4 name and seat columns and disabled, so the user cannot
   * edit it here.
   */
  public JBTextArea  Polje1;
  public JFormattedTextField  Polje2;
  public JFormattedTextField  Polje3;
  public JFormattedTextField  Polje4;
  public  JBTextArea  Polje5;
  public JFormattedTextField  Polje6;
  public JFormattedTextField  Polje7;
  public JFormattedTextField  Polje8;
  public  JBTextArea  Polje10;
  public JFormattedTextField  Polje11;
  public JFormattedTextField  Polje12;
  public JFormattedTextField  Polje13;
  public JLabel  aPolje1;
  public JLabel  aPolje2;
  public JLabel  aPolje3;
  public JLabel  aPolje4;
  public JLabel  aPolje5;
  /**
   * Amount format for Polje0. With a locale using comma grouping and a dot decimal, 1234.5 shows
   * as 1,234.50. The separators follow the default locale.
   */
  DecimalFormat kune=new DecimalFormat("##,###,##0.00");
  /**
   * Date mask with two-digit day and month and a four-digit year, accepting only digits and
   * spaces. It is built in the constructor and used by Polje11.
   */
  MaskFormatter f_datum= null;
  MaskFormatter f_poziv=  null;
  /**
   * Background image of the form; it stays null when the resource is not on the classpath, and
   * painting then skips it.
   */
  ImageIcon     vlogo=null;

/**
 * The args array must hold at least eight entries: company, level, warehouse, store, year, status,
 * operator and the row number, in that order.
 */
public Ug15p13(String args[] ) {
  super( args);
  // The frame is kept hidden while it is being built and shown at the end of the constructor.
  this.setVisible(false);

/**************************************************************/
  w_poduzece       =args[0];
  w_nivo           =args[1];
  w_skladiste      =args[2];
  w_trgovina       =args[3];
  w_godina         =args[4];
  w_status         =args[5];
  w_operater       =args[6];
  w_redni          =args[7];
  cijeli_brojevi = NumberFormat.getIntegerInstance() ;
  cijeli_brojevi.setGroupingUsed(false);

      try {

      // Mask creation can throw ParseException only for a bad pattern. The exception is printed
      // and the field is left null.
      f_datum = new MaskFormatter("**/**/****");
      f_datum.setValidCharacters("0123456789 ");
      f_datum.setPlaceholderCharacter(' ');
      f_poziv = new MaskFormatter("****");
      } catch (ParseException e2) {
       e2.printStackTrace();
      }

      try {
           // A row number that does not parse as an int shows an error dialog and returns from the
           // constructor before any field or window is built.
           redni      = Integer.parseInt(w_redni);
      } catch(Exception e) { e.printStackTrace();
                             Fun.ErrDialog(null, "Redni broj: "+e.getLocalizedMessage());
                             return ;
      }


  try {
      // A failed INI read is only printed. Every lookup below then falls back to its default,
      // mostly the text undef.
      IniXml.IniXml();
      } catch(Exception ep) { ep.printStackTrace(); }
      helpDirectory     = IniXml.opcije.get("helpDirectory"    ,"undef");
      databaseDirectory = IniXml.opcije.get("databaseDirectory","undef");
      pdfDirectory      = IniXml.opcije.get("pdfDirectory"     ,"undef");
      acrobatpath       = IniXml.opcije.get("acrobatpath"      ,"undef");
      resourcePath      = IniXml.opcije.get("resourcePath"     ,"resources/");

      dbDriver          = IniXml.opcije.get("dbDriver"         ,"undef");
      dbUrl             = IniXml.opcije.get("dbUrl"            ,"undef");
      dbUser            = IniXml.opcije.get("dbUser"           ,"undef");
      dbPassword        = IniXml.opcije.get("dbPassword"       ,"undef");
      dateFormat        = IniXml.opcije.get("dateFormat"       ,"dd/MM/yyyy");

      // Provisional PDF name. StampajVirmanPM replaces it with a temporary file path before
      // writing.
      sNameOfPdf = pdfDirectory+"//"+GetNazivListe()+".pdf";


/***********************************************************************/
// sastavljanje prozora - gui
/***********************************************************************/


    poruka = new JLabel  ( "                                       " );
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    JLabel knLabel = new JLabel  ( "EUR" );

    MaskFormatter mf_poziv = null;
      try {
      // One 22-character mask with * accepting any character. It is shared by the two reference
      // fields, Polje4 and Polje8.
      mf_poziv = new MaskFormatter("**********************");
    } catch (ParseException e2) {
    }

    Polje0 = new JFormattedTextField(kune);
    // Gives the amount field a starting value of zero, so its formatter has a number before the
    // database value arrives.
    Polje0.setValue(  new Double(0.00)  );

    Polje1 = new  JBTextArea();   // platitelj
    Polje1.setLineWrap(true);

    Polje2 = new JFormattedTextField();
    Polje3 = new JFormattedTextField();
    Polje4 = new JFormattedTextField( mf_poziv );

    Polje5 = new  JBTextArea(); // primatelj
    Polje5.setLineWrap(true);
    Polje6 = new JFormattedTextField();
    Polje7 = new JFormattedTextField();
    Polje8 = new JFormattedTextField( mf_poziv );

    Polje10 = new  JBTextArea();  // Svrha doznake
    Polje10.setLineWrap(true);

    Polje11 = new JFormattedTextField( f_datum );
    // Defaults the date to today. PopuniVirman later overwrites it with the stored date.
    Polje11.setValue(Fun.FormatDate(new Date(),dateFormat));

    Polje13 = new JFormattedTextField();

    // COMMIT makes leaving the field commit an edit the mask accepts. An edit it rejects keeps its
    // text, but the field's value does not change.
    Polje4.setFocusLostBehavior(JFormattedTextField.COMMIT);
    Polje8.setFocusLostBehavior(JFormattedTextField.COMMIT);

    aPolje1 = new JLabel  ( " " );
    aPolje1.setHorizontalAlignment(SwingConstants.CENTER);
    aPolje2 = new JLabel  ( " " );
    aPolje3 = new JLabel  ( " " );
    aPolje4 = new JLabel  ( " " );
    aPolje5 = new JLabel  ( " " );

    // Loading runs before layout, so the fields already hold the row's data when the window first
    // paints.
    PopuniVirman(redni);

    JPanel p = new JPanel() {
            // Paints a white band of 770 by 50 pixels behind the buttons.
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                Graphics2D g2=(Graphics2D)g;
                g2.setColor(new Color(255,255,255));
                g2.fillRect(0,0,770,50);
            }
        };


    JButton wok     = new JButton(Fun.Convert( "Spremi promjene"   ));
    JButton wprint  = new JButton(Fun.Convert( "Spremi / {tampaj" ));
    // Clears the editable fields on screen only. Nothing in the database changes until Spremi is
    // pressed.
    JButton wcancel = new JButton(Fun.Convert( "Obri{i"          ));
    JButton wexit   = new JButton(Fun.Convert( "Izlaz"             ));

       wok.setMnemonic(KeyEvent.VK_D);
    wprint.setMnemonic(KeyEvent.VK_P);
    wcancel.setMnemonic(KeyEvent.VK_O);
    wexit.setMnemonic(KeyEvent.VK_I);

   wcancel.addActionListener(
        new ActionListener (){
        public void actionPerformed(ActionEvent e) {
          clear_data();
        }
      } );

      wexit.addActionListener(
        new ActionListener (){
        public void actionPerformed(ActionEvent e) {
            // Closes this frame only. Unsaved edits are dropped.
            setVisible(false);
            dispose();
        }
      } );

      wok.addActionListener(
        new ActionListener (){
        public void actionPerformed(ActionEvent e) {
          try {
               // Any failure, including an invalid IBAN or a stored read error, surfaces as an
               // error dialog with the exception message.
               AzurirajVirman();
          } catch (Exception e1) {
            Fun.ErrDialog(null, e1.getLocalizedMessage());
          }
        }
      } );


    wprint.addActionListener(
        new ActionListener (){
        public void actionPerformed(ActionEvent e) {
          try {
              // Saving comes first. If AzurirajVirman throws, the catch skips printing, so the PDF
              // is never built from unsaved data.
              AzurirajVirman();
              StampajVirmanPM();
          }catch(Exception ep) {
              ep.printStackTrace();
              Fun.ErrDialog(null, ep.getLocalizedMessage());
          }
        }
      } );



      p.add(wok);
      p.add(wprint);
      p.add(wcancel);
      p.add(wexit);

  URL url = null;
  // Looks up the background image on the classpath. When it is missing, only a debug line is
  // written and the form paints plain white.
  url = getClass().getResource( "/hr/obradex/li/li03p01/hub3_bt.gif");
  if ( url != null ) { vlogo  = new ImageIcon(   url ); }
  else { Fun.MyDebug("----------------nema podloge za hub3 ?------------"); }

  int    y_ofs=10;

  JPanel contentPane = new JPanel() {
            // Fills white, then draws the image at y_ofs. Switching the panel to non-opaque before
            // the second super call stops that call from filling the background over the image.
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                Graphics2D g2=(Graphics2D)g;
                g2.setColor(new Color(255,255,255));
                g2.fillRect(0,0,766,473);
         if ( vlogo   != null ) {
                    g.drawImage( vlogo.getImage(), 0, y_ofs, new Color(255,255,255), null);
                    setOpaque(false);
                    super.paintComponent(g);
         }
            }
  };


  // Null layout: every component gets fixed pixel bounds below, matched to the background image,
  // so moving a field means changing its setBounds numbers.
  contentPane.setLayout(null);

      contentPane.add(knLabel);
     knLabel.setBounds(390,80,30,20);
    knLabel.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    contentPane.add(Polje0);
     Polje0.setHorizontalAlignment(JFormattedTextField.RIGHT);
    Polje0.setBounds(500,80,240,20);

    contentPane.add(Polje1);
    Polje1.setBounds(30,100,190,50);
    // Payer, payer IBAN, recipient, recipient IBAN and date are disabled and show only what was
    // loaded. Amount, model codes, references, purpose and Polje13 stay editable.
    Polje1.setEnabled(false);

    contentPane.add(Polje3);
    Polje3.setBounds(390,110,300,20);
    Polje3.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    Polje3.setEnabled(false);

    contentPane.add(Polje2);
     Polje2.setBounds(275,150,50,20);

    contentPane.add(Polje4);
    Polje4.setBounds(380,150,360,20);

       contentPane.add(Polje5);
       Polje5.setBounds(30,230,190,50);
       Polje5.setEnabled(false);



      contentPane.add(Polje7);
     Polje7.setBounds(390,180,300,20);
    Polje7.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    Polje7.setEnabled(false);

     contentPane.add(Polje6);
    Polje6.setBounds(275,225,50,20);

    contentPane.add(Polje8);
     Polje8.setBounds(380,225,360,20);

    contentPane.add(Polje10);
     Polje10.setBounds(425,252,320,80);

     contentPane.add(Polje11);
     Polje11.setBounds(275,314,70,20);
    Polje11.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    Polje11.setEnabled(false);

      contentPane.add(Polje13);
    Polje13.setBounds(275,270,50,20);
    Polje13.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

      contentPane.add(aPolje1);
     aPolje1.setBounds(660,60,225,20);
    aPolje1.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
       aPolje1.setBackground(new Color(255,255,255));

      contentPane.add(aPolje2);
    aPolje2.setBounds(660,100,225,20);
    aPolje2.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    aPolje2.setBackground(new Color(255,255,255));

      contentPane.add(aPolje3);
    aPolje3.setBounds(660,135,225,20);
    aPolje3.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
      aPolje3.setBackground(new Color(255,255,255));

      contentPane.add(aPolje4);
    aPolje4.setBounds(660,170,225,20);
    aPolje4.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
      aPolje4.setBackground(new Color(255,255,255));

      contentPane.add(aPolje5);
    aPolje5.setBounds(660,207,225,20);
    aPolje5.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    aPolje5.setBackground(new Color(255,255,255));

      contentPane.add(poruka);
     poruka.setBounds(0,470,776,20);
    contentPane.add(p);
    p.setBounds(0,484,776,35);
    // Frame size 776 by 556 leaves room for the content pane, the message line at y 470 and the
    // button strip at y 484.
    this.setContentPane(contentPane);
    this.setSize(776,556);
    Polje1.requestFocus();
    Fun.center(this);
    this.setVisible(true);
} // End of constructor

  public void actionPerformed(ActionEvent e) { }

/*****************************************************************/

  public void StampajVirmanPM() {

      try {
           // Default target if creating the temporary file below fails: the directory path
           // followed directly by the list name.
           sNameOfPdf = pdfDirectory+GetNazivListe()+".pdf";
           File pdffile3  = new File(pdfDirectory);
           File pdffile1  = new File(GetNazivListe());

           try {
           // Creates a new file named after the list prefix in pdfDirectory, so each print gets
           // its own file and earlier PDFs are kept. On failure it only prints the error and keeps
           // the default name.
           pdffile1 = File.createTempFile(GetNazivListe(),".pdf",pdffile3);
           sNameOfPdf=pdffile1.getCanonicalPath(); }
           catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println (sqle.getMessage()); }

         // Page of 595 by 843 points with zero margins. Report0 then places text by absolute
         // positions, shifted by the user offsets below.
         Rectangle pageSize    = new Rectangle(595, 843);

         document = new Document(pageSize,0,0,0,0);
         writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
         document.addAuthor ("Primjer Soft d.o.o.");
         document.addCreator(GetDocCreator());
         document.addSubject(GetDocSubject());

         // Per-user print offsets stored under Ug15p11_2, so this screen shares its calibration
         // with that one.
         String uxs=Fun.getUserProp(con,username,"Ug15p11_2","VirmanXOffset");
         String uys=Fun.getUserProp(con,username,"Ug15p11_2","VirmanYOffset");
         String uskips=Fun.getUserProp(con,username,"Ug15p11_2","VirmanYSkip");
         // An empty property becomes "0" so parseDouble does not fail. For example, an empty X
         // offset gives 0.0, while a stored "2.5" gives 2.5.
         if(uxs.compareTo("")==0) uxs=uxs+"0";
         if(uys.compareTo("")==0) uys=uys+"0";
         if(uskips.compareTo("")==0) uskips=uskips+"0";
         double uxd=Double.parseDouble(uxs);
         double uyd=Double.parseDouble(uys);
         double uskipd=Double.parseDouble(uskips);

         document.open();
         // Passes the form's date text and the three offsets to Report0, which writes the page
         // content between open and close.
         Report0(Polje11.getText(),true,true, uxd, uyd, uskipd);
         document.close();
         String ppp[ ]= {sNameOfPdf  };
         // Hands the finished PDF path to Fun.run.
         Fun.run(ppp);
         // The calling list, if it is a Ug15p01 or Ug15p02, is refreshed after printing.
         if(this.parent instanceof Ug15p01) { ( (Ug15p01)  parent).pomrefresh(); }
         if(this.parent instanceof Ug15p02) { ( (Ug15p02)  parent).pomrefresh(); }

      } catch(Exception er) { Fun.ErrDialog(null, er.getLocalizedMessage());   }

  }

  /**
   * Returns 19 slots. Slots 0 to 15 and 17 are filled from the form, and slot 13 comes from
   * invsif. Any exception along the way is printed and the partly filled array is still returned.
   */
  public String[ ] PokupiPolja() {

    String wparm[ ]= {"","","","","","","","","","","","","","","","","","",""};
    try {

    // sastavljanje varijable u prva 2. ili 3. reda polja 1

        int pos1_1=0;
       int pos1_2=0;
       int pos5_1=0;
       int pos5_2=0;
      int pos10_1=0;
      int pos10_2=0;


      try {pos1_1=Polje1.getLineStartOffset(1);
           Polje1_1=Polje1.getText().substring(0,pos1_1-1);
      } catch(Exception ep) { Polje1_1=""; }
      try {
           // Splits the rest into the second line and everything after it. If there is no third
           // line, the catch puts all text from pos1_1 into Polje1_2 and a single space into
           // Polje1_3. When the first split also failed, pos1_1 is 0 and Polje1_2 is the whole
           // text.
           pos1_2=Polje1.getLineStartOffset(2);
           Polje1_2=Polje1.getText().substring(pos1_1,pos1_2-1);
           Polje1_3=Polje1.getText().substring(pos1_2);
      } catch(Exception ep) { Polje1_2=Polje1.getText().substring(pos1_1);
                              Polje1_3=" ";
      }

      // sastavljanje varijable u prva 2. ili 3. reda polja 5

      try {pos5_1=Polje5.getLineStartOffset(1);
           // The same three-way split is applied to the recipient area. Here a missing second line
           // leaves Polje5_1 as one space rather than empty.
           Polje5_1=Polje5.getText().substring(0,pos5_1-1);
      } catch(Exception ep) { Polje5_1=" "; }

      try {
           pos5_2=Polje5.getLineStartOffset(2);
           Polje5_2=Polje5.getText().substring(pos5_1,pos5_2-1);
           Polje5_3=Polje5.getText().substring(pos5_2);
      } catch(Exception ep) { Polje5_2=Polje5.getText().substring(pos5_1);
                              Polje5_3=" ";
      }

      // sastavljanje varijabli Polje10_x iz redaka polja 1

      try {pos10_1=Polje1.getLineStartOffset(1);
           Polje10_1=Polje1.getText().substring(0,pos10_1-1);
      } catch(Exception ep) { Polje10_1=""; }
      try {
           pos10_2=Polje1.getLineStartOffset(2);
           Polje10_2=Polje1.getText().substring(pos10_1,pos10_2-1);
           Polje10_3=Polje1.getText().substring(pos10_2);
      } catch(Exception ep) { Polje10_2=Polje1.getText().substring(pos10_1);
                              Polje10_3=" ";
      }


      wparm[ 0]=Polje0.getText    ()   ;
      wparm[ 1]=Polje1_1 ;
      wparm[ 2]=Polje1_2 ;
      wparm[ 3]=Polje1_3 ;
      wparm[ 4]=Polje2.getText();
      // Both IBAN slots are trimmed so that the emptiness test and IBAN.isValid in AzurirajVirman
      // see no padding.
      wparm[ 5]=Polje3.getText().trim();
      wparm[ 6]=Polje4.getText    ();
      wparm[ 7]=Polje5_1        ;
      wparm[ 8]=Polje5_2        ;
      wparm[ 9]=Polje5_3        ;
      wparm[10]=Polje6.getText()      ;
      wparm[11]=Polje7.getText().trim()      ;
      wparm[12]=Polje8.getText();
      wparm[13]=""+invsif;
      wparm[14]=Polje10.getText();
      wparm[15]=Polje11.getText    ();
      wparm[17]=Polje13.getText    ();



    } catch(Exception sqle) { sqle.printStackTrace(); System.out.println (sqle.getMessage()); }
    return wparm;
  }


  public void AzurirajVirman() throws Exception {

  int  pint=0;
      // Guards against saving after a failed load; see greskaCitanja.
      if (greskaCitanja) throw new Exception("Virman nije ucitan - promjene se ne mogu spremiti");

      try {

           // Autocommit is switched off so that the update and commit form one transaction. The
           // catch at the end rolls back and restores autocommit on any failure.
           con.setAutoCommit(false);
           String  polja[]=PokupiPolja();


           // kontrola IBAN-a

           if(polja[5].trim().compareTo("")!=0)  {
                if(!IBAN.isValid(polja[5]) ) {
                    Polje3.requestFocusInWindow();
                    throw new Exception("IBAN platitelja nije ispravan");
                }
           }

           // The recipient IBAN follows the same rule as the payer IBAN.
           if(polja[11].trim().compareTo("")!=0)  {
                if(!IBAN.isValid(polja[11]) ) {
                    Polje7.requestFocusInWindow();
                    throw new Exception("IBAN primatelja nije ispravan");
                }
           }

           // Only the listed columns of the row with this redni are written. The payer and
           // recipient texts and the IBANs shown on the form are not among them.
           PreparedStatement stmtins=con.prepareStatement(
                    "update tvirman_ug set "+
                    "  zad1     = ?, "+
                    "  sifzad   = ?, "+
                    "  invsif   = ?, "+
                    "  svrdoz1  = ?, "+
                    "  svrdoz2  = ?, "+
                    "  pozivbr1 = ?, "+
                    "  pozivbr2 = ?, "+
                    "  iznos    = ?, "+
                    "  sifnam   = ?   "+
                    "  where        "+
                    " redni = ?    " );


             // zad1
           Fun.safeSetString(stmtins,  1   ,  polja[ 6]   ,22);
             // sifzad
           try { pint=Fun.Str2Int(polja[4].substring(2)); } catch(Exception e) { pint=0; }
           stmtins.setInt   (  2   ,  pint     );

           // Unparseable text stores 0.
           try { pint=Integer.parseInt  (polja[13]); } catch(Exception e) { pint=0; }
           stmtins.setInt   (  3   ,  pint     );

            // svrdoz1 +svrdoz2

           String svr1="";
           String svr2="";
           // Purpose text is split at 30 characters. A 45-character text gives the first 30 in
           // svrdoz1 and the last 15 in svrdoz2. Text of 30 or fewer characters goes whole into
           // svrdoz1, and svrdoz2 is empty.
           if(polja[14].length()>30)  {
            svr1=polja[14].substring(0,30);
            svr2=polja[14].substring(30);
           } else {
                  svr1=polja[14];
                  }

           Fun.safeSetString(stmtins,  4   ,  svr1         ,30);  // svrdoz1
           Fun.safeSetString(stmtins,  5   ,  svr2         ,30);  // svrdoz2


           // pozivbr1 - model poziva na broj
           try { pint=Fun.Str2Int(polja[10].substring(2)); } catch(Exception e) { pint=0; }
           stmtins.setInt   (  6   ,  pint     );

           // pozivbr2
           Fun.safeSetString(stmtins,  7   ,  polja[12], 22 );



           // iznos
           stmtins.setDouble   (  8   ,  MyDouble.parseDouble(polja[0])     );

           // sifnam
           Fun.safeSetString(stmtins,  9   ,  polja[17], 4 );



           // Key parameter; it limits the update to the row loaded in PopuniVirman.
           stmtins.setLong   (  10   ,  redni     );

          stmtins.executeUpdate ();

           stmtins.close();
           con.commit();
           con.setAutoCommit(true);

           // The parent list is refreshed only after a successful commit, so it shows the saved
           // values.
           if(this.parent instanceof Ug15p01)   {  ( (Ug15p01)  parent).pomrefresh();   }
           if(this.parent instanceof Ug15p02)   {  ( (Ug15p02)  parent).pomrefresh();   }

           // Green status line under the form confirms the save.
           poruka.setText(Fun.Convert("Virman a`uriran"));

    } catch(Exception sqle) {
                            try {con.rollback();  con.setAutoCommit(true);} catch(Exception e) {;}
                            sqle.printStackTrace(); System.out.println (sqle.getMessage());
                            // Rethrows with only the message text, which the button handlers show
                            // in an error dialog.
                            throw new Exception(sqle.getMessage()); }
  }

  /**
   * Reads one row and fills the form. Partner t5 comes from the row's sifpart, partner t2 is t5's
   * vlapart, t3 is t2's place, and t4 is the company's tmatvir row with sifzir 1. When no row
   * matches, the fields keep their defaults and greskaCitanja stays false.
   */
  public void PopuniVirman(long redni) {

    try {

      String sql=
      "select                                                    "+
      "        t1.redni     as t1_redni ,                        "+
      "        t1.poduzece  as t1_poduzece,                      "+
      "        t1.godina    as t1_godina,                        "+
      "        t1.redbru    as t1_redbru,                        "+
      "        t1.sifpart   as t1_sifpart,                       "+
      "        t1.zad1      as t1_zad1,                          "+
      "        t1.sifzad    as t1_sifzad,                        "+
      "        t1.invsif    as t1_invsif ,                       "+
      "        t1.svrdoz1   as t1_svrdoz1 ,                      "+
      "        t1.svrdoz2   as t1_svrdoz2,                       "+
      "        t1.ukorist1  as t1_ukorist1,                      "+
      "        t1.ukorist2  as t1_ukorist2,                      "+
      "        t1.pozivbr1  as t1_pozivbr1,                      "+
      "        t1.pozivbr2  as t1_pozivbr2,                      "+
      "        t1.iznos     as t1_iznos,                         "+
      "        t1.veza      as t1_veza,                          "+
      "        t1.statprt   as t1_statprt,                       "+
      "        t1.daliprt   as t1_daliprt,                       "+
      "        t1.sysdat    as t1_sysdat,                        "+
      "        t1.ziro      as t1_ziro,                          "+
      "        t1.iban      as t1_iban,                          "+
      "        t1.sifnam    as t1_sifnam,                        "+

      "        t2.iban      as t2_iban     ,                     "+
      "        t2.sifpart   as t2_sifpart  ,                     "+
      "        t2.nazpart1  as t2_nazpart1 ,                     "+
      "        t2.nazpart2  as t2_nazpart2 ,                     "+
      "        t2.ulpart    as t2_ulpart   ,                     "+
      "        t2.sifmje    as t2_sifmje   ,                     "+
      "        t2.zirorac   as t2_zirorac  ,                     "+
      "        t2.pdvbroj   as t2_pdvbroj  ,                     "+
      "        t2.tipira    as t2_tipira   ,                     "+
      "        t2.vlapart   as t2_vlapart  ,                     "+

      "        t3.sifmje as t3_sifmje  ,                         "+
      "        t3.nazmje as t3_nazmje  ,                         "+

      "        t4.sifzir   as t4_sifzir  ,                       "+
      "        t4.sifsjed  as t4_sifsjed  ,                      "+
      "        t4.nazsjed  as t4_nazsjed  ,                      "+
      "        t4.naziv1   as t4_naziv1  ,                       "+
      "        t4.naziv2   as t4_naziv2  ,                       "+
      "        t4.zirovl   as t4_zirovl  ,                       "+
      "        t4.poziv2   as t4_poziv2  ,                       "+
      "        t4.poziv    as t4_poziv  ,                        "+
      "        t4.izdok    as t4_izdok  ,                        "+
      "        t4.oziro    as t4_oziro  ,                        "+
      "        t4.iban     as t4_ibanvl  ,                        "+

      "        t5.sifpart   as t5_sifpart  ,                     "+
      "        t5.nazpart1  as t5_nazpart1 ,                     "+
      "        t5.nazpart2  as t5_nazpart2 ,                     "+
      "        t5.ulpart    as t5_ulpart   ,                     "+
      "        t5.sifmje    as t5_sifmje   ,                     "+
      "        t5.zirorac   as t5_zirorac  ,                     "+
      "        t5.pdvbroj   as t5_pdvbroj  ,                     "+
      "        t5.tipira    as t5_tipira   ,                     "+
      "        t5.iban      as t5_iban     ,                     "+
      "        t5.vlapart   as t5_vlapart                        "+

      "     from  tvirman_ug t1                                  "+
      "           left join tpartner t5 on                       "+
      "                     t5.poduzece  = t1.poduzece and       "+
      "                    t5.sifpart   =  t1.sifpart            "+
      "            left join tpartner t2 on                      "+
      "                     t2.poduzece  = t1.poduzece and       "+
      "                    t2.sifpart   =  t5.vlapart            "+
      "            left join tmjesto t3 on                       "+
      "                      t3.sifmje  = t2.sifmje              "+
      "                   left join tmatvir t4 on                "+
      "                      t4.poduzece  = t1.poduzece and      "+
      "                    t4.sifzir    = 1                      "+
      "where t1.redni   = "+redni;

      // The full SQL text is written to the debug output before it runs.
      Fun.MyDebug("SQL="+sql);
      Statement     stmt_read=con.createStatement();
      ResultSet      rs  =stmt_read.executeQuery(sql);

      if(rs.next()) {

      Polje0.setValue(new Double(Fun.myGetDouble(rs,"t1_iznos")));

      // Payer lines come from the t4 row, so they are the same for every slip of the company.
      Polje1.setText(Fun.myGetString(rs,"t4_naziv1")+"\n"+
                     Fun.myGetString(rs,"t4_naziv2")+"\n"+
                     Fun.myGetString(rs,"t4_nazsjed"));


      // Model code shown as HR followed by the stored number formatted by RFormat. AzurirajVirman
      // removes these two leading characters again on save.
      Polje2.setValue("HR"+RFormat.RFormat(Fun.myGetInt(rs,"t1_sifzad"),0,2    )  );
      Polje3.setText(Fun.myGetString(rs,"t4_ibanvl"));

      Polje4.setValue((Fun.myGetString(rs,"t1_zad1") ));

      Polje5.setText(Fun.myGetString(rs,"t1_ukorist1") +"\n"+
                     Fun.myGetString(rs,"t1_ukorist2") +"\n" );


      Polje6.setValue("HR"+RFormat.RFormat(Fun.myGetInt(rs,"t1_pozivbr1"),0,2    )  );
      // The IBAN stored on the row wins. Only when it is blank after trimming is the partner's
      // IBAN from t5 used.
      String iban= Fun.myGetString(rs,"t1_iban").trim();

      if(iban.compareTo("")==0) iban=Fun.myGetString(rs,"t5_iban");
      Polje7.setText(iban);

      int sifpart=Fun.myGetInt(rs,"t5_sifpart");
      int vlapart=Fun.myGetInt(rs,"t5_vlapart");


      // When t5's sifpart equals its vlapart, Polje8 shows the stored second reference. Otherwise
      // it gets t5's IBAN text.
      if(sifpart==vlapart)    Polje8.setValue((Fun.myGetString(rs,"t1_pozivbr2") ));
          else           Polje8.setText(Fun.myGetString(rs,"t5_iban"));



      // The two purpose columns are trimmed and joined without a separator. This mirrors the
      // 30-character split used when saving.
      Polje10.setText(Fun.myGetString(rs,"t1_svrdoz1").trim()+
                          Fun.myGetString(rs,"t1_svrdoz2").trim());

       Date dv=null;
       dv=Fun.myGetDate( rs,"t1_sysdat"  );
       // A missing stored date falls back to today before formatting with dateFormat.
       if (dv == null)   dv   = new Date();
      Polje11.setValue(Fun.FormatDate(dv,dateFormat));

      Polje13.setText(Fun.myGetString(rs,"t1_sifnam"));
      invsif=Fun.myGetInt(rs,"t1_invsif");

      }
      rs.close();
      stmt_read.close();

    } catch(Exception sqle) { sqle.printStackTrace(); System.out.println (sqle.getMessage()); greskaCitanja = true; Fun.ErrDialog(null, "Virman: " + sqle.getLocalizedMessage()); }
  }


  /**
   * Resets the editable fields and the split-line strings. The disabled fields Polje1, Polje3,
   * Polje5, Polje7 and Polje11 keep their loaded values. It always returns true.
   */
  private boolean clear_data() {

     Polje0.setValue(new Double(0));
    // Model fields are reset with the Integer 0, not with HR-prefixed text. Saving them unchanged
    // stores 0 through the fallback in AzurirajVirman.
    Polje2.setValue(new Integer(0));
    Polje4.setValue(new String(""));
    Polje6.setValue(new Integer(0));
    Polje8.setValue(new String(""));
    Polje10.setText(new String(""));
   Polje13.setValue(new String(""));


Polje1_1="";
Polje1_2="";
Polje1_3="";
Polje5_1="";
Polje5_2="";
Polje5_3="";
Polje10_1="";
Polje10_2="";
Polje10_3="";

    aPolje1.setText(" ");
    aPolje2.setText(" ");
    aPolje3.setText(" ");
    aPolje4.setText(" ");
    aPolje5.setText(" ");
    return true;
  }

  /**
   * Prefix used both for the PDF name and for the temporary file.
   */
  public String GetNazivListe     () {return "Virman_isp_"           ;   }
  public String GetDocCreator     () {return "BLUE IIS 1.00 - Ug15p13";   }
  public String GetDocSubject     () {return "Virmani hub3"          ;   }
  public String GetNaslov         () {return "Ispravak virmana (HUB3)"           ;   }

  /**
   * Builds an update for this row that sets daliprt to 0 and adds one to statprt.
   */
  public String  GetUpdStatQuery  () {
  return
  "update tvirman_ug     set "+
  "    daliprt = 0, "+
  "      statprt = statprt + 1 "+
  " where redni   = "+redni ;
   }

  /**
   * Same joins and redni filter as PopuniVirman, with only the columns needed to print the slip.
   */
  public String GetReportQuery() {

    String mysqlq=
    "select "+
      "        t1.zad1      as t1_zad1,                          "+
      "        t1.sifzad    as t1_sifzad,                        "+
      "        t1.invsif    as t1_invsif ,                       "+
      "        t1.svrdoz1   as t1_svrdoz1 ,                      "+
      "        t1.svrdoz2   as t1_svrdoz2,                       "+
      "        t1.ukorist1  as t1_ukorist1,                      "+
      "        t1.ukorist2  as t1_ukorist2,                      "+
      "        t1.pozivbr1  as t1_pozivbr1,                      "+
      "        t1.pozivbr2  as t1_pozivbr2,                      "+
      "        t1.iznos     as t1_iznos,                         "+
      "        t1.ziro      as t1_ziro,                          "+
      "        t1.iban      as t1_iban,                          "+
      "        t1.sifnam    as t1_sifnam,                        "+

      "        t2.zirorac   as t2_zirorac  ,                     "+
      "        t2.iban      as t2_iban     ,                     "+

      "        t3.nazmje as t3_nazmje  ,                         "+

      "        t4.nazsjed  as t4_nazsjed  ,                      "+
      "        t4.naziv1   as t4_naziv1  ,                       "+
      "        t4.naziv2   as t4_naziv2  ,                       "+
      "        t4.zirovl   as t4_zirovl  ,                       "+
      "        t4.iban     as t4_ibanvl  ,                       "+

      "        t5.sifpart   as t5_sifpart  ,                     "+
      "        t5.zirorac   as t5_zirorac  ,                     "+
      "        t5.iban      as t5_iban     ,                     "+
      "        t5.vlapart   as t5_vlapart                        "+
      "     from  tvirman_ug t1                                  "+
      "           left join tpartner t5 on                    "+
      "                     t5.poduzece  = t1.poduzece and    "+
      "                     t5.sifpart   = t1.sifpart         "+
      "            left join tpartner t2 on                   "+
      "                     t2.poduzece  = t1.poduzece and    "+
      "                     t2.sifpart   = t5.vlapart         "+
      "            left join tmjesto t3 on                    "+
      "                      t3.sifmje  = t2.sifmje           "+
      "                   left join tmatvir t4 on "+
      "                      t4.poduzece  = t1.poduzece and  "+
      "                    t4.sifzir    = 1   "+
      " where t1.redni = "+redni ;

    return mysqlq;
  }


  /**
   * Takes the caller as a second argument. The caller is stored as parent only after the
   * constructor has built and shown the frame, so the constructor itself never touches parent.
   */
  public static void main(String[] args, Object prnt) {

    try
    { Ug15p13 frame = new Ug15p13(args);
      frame.parent=prnt;
      frame.show();

    }
    catch (Exception e)
     { e.printStackTrace();System.out.println("Error in main"); }
    }
   }
