/*
 * Builds a fixed-layout Swing window for correcting one row of tvirman_ug, the row whose redni key
 * arrives as the eighth command-line argument. The constructor reads directory and database
 * options through IniXml, places the fields over a background image and calls PopuniVirman to fill
 * them from a joined query. greskaCitanja records whether that read failed. AzurirajVirman gathers
 * the fields through PokupiPolja and writes a subset back in one transaction. The print button
 * saves first and then calls StampajVirmanPM, which renders a PDF through Report0 and passes the
 * file to Fun.run. After a save or a print, a parent of type Ug15p01 or Ug15p02 is asked to
 * refresh.
 */
package hr.obradex.ug.ug15p01;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MyDouble;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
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
import javax.swing.text.MaskFormatter;

/**
 * The con, parent, document, writer and path fields and Report0 are not declared here and come
 * from Ug15p01_s; actionPerformed is empty because every button has its own anonymous listener.
 */
public class Ug15p03 extends Ug15p01_s implements ActionListener{

    /**
     * Integer format with grouping turned off, so 12345 would print as 12345 with no separators.
     */
    NumberFormat cijeli_brojevi;
    /**
     * Also appended to the PDF creator string by GetDocCreator.
     */
    String w_prghelp="Ug15p03";      // za help
    String resourcePath = "";
    /**
     * Pattern for Fun.FormatDate, taken from the dateFormat option, or dd/MM/yyyy when that option
     * is absent.
     */
    String dateFormat = "";
    String w_redni = "";

    protected JLabel poruka;
    public String werrmsg="";

    /**
     * Parsed row key; every statement and query in this class filters tvirman_ug on it.
     */
    long redni = 0;
    /**
     * Set true only when PopuniVirman throws. AzurirajVirman then refuses to write, so a form that
     * never loaded cannot overwrite the row with its default values.
     */
    boolean greskaCitanja = false;

    /**
     * Up to three lines split out of Polje1 and Polje5 by PokupiPolja; clear_data empties them.
     */
    public String Polje1_1= "";
    public String Polje1_2= "";
    public String Polje1_3= "";
    public String Polje5_1= "";
    public String Polje5_2= "";
    public String Polje5_3= "";


    /**
     * PokupiPolja copies these into fixed array slots that AzurirajVirman reads by index: Polje0
     * to 0, Polje2 to 4, Polje3 to 5, Polje4 to 6, Polje6 to 10, Polje7 to 11, Polje8 to 12,
     * Polje9 to 13, Polje10 to 14, Polje11 to 15 and Polje12 to 16. Renumbering a field means
     * changing both methods.
     */
    public JFormattedTextField  Polje0 ;
    public JBTextArea           Polje1 ;
    public JFormattedTextField  Polje2 ;
    public JFormattedTextField  Polje3 ;
    public JFormattedTextField  Polje4 ;
    public JBTextArea           Polje5 ;
    public JFormattedTextField  Polje6 ;
    public JFormattedTextField  Polje7 ;
    public JFormattedTextField  Polje8 ;
    public JFormattedTextField  Polje9 ;
    public JFormattedTextField  Polje10;
    public JFormattedTextField  Polje11;
    public JFormattedTextField  Polje12;

    /**
     * The text of these labels is only ever set to a single space, by the constructor and by
     * clear_data.
     */
    public JLabel aPolje1 ;
    public JLabel aPolje2 ;
    public JLabel aPolje3 ;
    public JLabel aPolje4 ;
    public JLabel aPolje5 ;

    /**
     * Two-decimal amount format with grouping for Polje0; with a comma grouping symbol, 1234.5
     * shows as 1,234.50.
     */
    DecimalFormat kune    = new DecimalFormat("##,###,##0.00");
    /**
     * One mask instance is shared by both date fields.
     */
    MaskFormatter f_datum = null;
    // ------------------------------------------------------------------------------------------------------
    public Ug15p03(String[] args)
    {
        super(args);

        // The window stays hidden while it is built and is shown only after it has been centred.
        setVisible(false);

        //Parametri komandne linije
        w_poduzece     = args[0];
        w_nivo         = args[1];
        w_skladiste    = args[2];
        w_trgovina     = args[3];
        w_godina       = args[4];
        w_status       = args[5];
        w_operater     = args[6];
        // Index 7 is the row key. An array with fewer than eight entries throws at one of these
        // reads, and main catches that.
        w_redni        = args[7];

        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);

        try
        {
            // Ten-position date mask in which each asterisk accepts one character from the valid
            // set, so only digits and spaces fit, and unfilled positions show as spaces.
            f_datum= new MaskFormatter("**/**/****");
            f_datum.setValidCharacters("0123456789 ");
            f_datum.setPlaceholderCharacter(' ');
        }
        catch (ParseException e2){e2.printStackTrace();}

        // A non-numeric key shows an error dialog and leaves the constructor before layout, while
        // the window is still hidden.
        try{redni = Integer.parseInt(w_redni);}
        catch(Exception e){e.printStackTrace();Fun.ErrDialog(null,"Redni broj: " + e.getLocalizedMessage());return;}

        // Loads the options read by the lookups below; a failure is only printed, and construction
        // continues.
        try{IniXml.IniXml();}
        catch(Exception ep){ep.printStackTrace();}

        helpDirectory     = IniXml.opcije.get("helpDirectory"   ,"N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory"    ,"N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath"     ,"N/A");
        resourcePath      = IniXml.opcije.get("resourcePath"    ,"resources/");
        dbDriver          = IniXml.opcije.get("dbDriver"        ,"N/A");
        dbUrl             = IniXml.opcije.get("dbUrl"           ,"N/A");
        dbUser            = IniXml.opcije.get("dbUser"          ,"N/A");
        dbPassword        = IniXml.opcije.get("dbPassword"      ,"N/A");
        dateFormat        = IniXml.opcije.get("dateFormat"      ,"dd/MM/yyyy");

        // Initial PDF path; StampajVirmanPM recomputes it before every print.
        sNameOfPdf = pdfDirectory + "//" + GetNazivListe() + ".pdf";

        // Status line whose blank text reserves width; AzurirajVirman writes its success message
        // here.
        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground (Color.green.darker());
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        MaskFormatter mf_poziv     = null;

        // 22-position mask shared by Polje4 and Polje8, matching the limit of 22 passed with their
        // values in AzurirajVirman. If the mask cannot be built, both fields get a null formatter.
        try{mf_poziv     = new MaskFormatter("**********************");}
        catch (ParseException e2){}

        // Amount starts at 0 so the field always holds a number before PopuniVirman runs.
        Polje0   = new JFormattedTextField(kune);
        Polje0   . setValue(new Double(0));
        Polje1   = new JBTextArea();
        Polje1   . setLineWrap(true);
        Polje2   = new JFormattedTextField();
        Polje3   = new JFormattedTextField();
        Polje4   = new JFormattedTextField(mf_poziv);
        Polje5   = new JBTextArea();
        Polje5   . setLineWrap(true);
        Polje6   = new JFormattedTextField();
        Polje7   = new JFormattedTextField();
        Polje8   = new JFormattedTextField(mf_poziv);
        Polje9   = new JFormattedTextField();
        Polje10  = new JFormattedTextField();
        // Both dates default to today. PopuniVirman replaces only Polje11, with the row's sysdat,
        // so Polje12 keeps today's date.
        Polje11  = new JFormattedTextField(f_datum);
        Polje11  . setValue(Fun.FormatDate(new Date(), dateFormat));
        Polje12  = new JFormattedTextField(f_datum);
        Polje12  . setValue(Fun.FormatDate(new Date(), dateFormat));

        // With COMMIT, valid text becomes the field's value when focus leaves, and invalid text is
        // kept as typed instead of being reverted.
        Polje4    . setFocusLostBehavior(JFormattedTextField.COMMIT);
        Polje8    . setFocusLostBehavior(JFormattedTextField.COMMIT);

        aPolje1 = new JLabel(" ");
        aPolje1 . setHorizontalAlignment(JLabel.CENTER);
        aPolje2 = new JLabel(" ");
        aPolje3 = new JLabel(" ");
        aPolje4 = new JLabel(" ");
        aPolje5 = new JLabel(" ");
        // Loads the row before layout so the fields hold its values when first shown; a read
        // failure sets greskaCitanja, but construction still finishes.
        PopuniVirman(redni);

        // Header strip painted as a white band, 650 by 50, behind the four buttons.
        JPanel p = new JPanel() {public void paintComponent(Graphics g) {super.paintComponent(g);Graphics2D g2 = (Graphics2D)g;g2.setColor(new Color(255,255,255));g2.fillRect(0, 0, 650, 50);}};
        JButton wok     = new JButton(Fun.Convert("Spremi promjene"));
        JButton wprint  = new JButton(Fun.Convert("Spremi / {tampaj"));
        JButton wcancel = new JButton(Fun.Convert("Obri{i"));
        JButton wexit   = new JButton(Fun.Convert("Izlaz"));

        wok    .setMnemonic(KeyEvent.VK_D);
        wprint .setMnemonic(KeyEvent.VK_P);
        wcancel.setMnemonic(KeyEvent.VK_O);
        wexit  .setMnemonic(KeyEvent.VK_I);

        // Clearing touches only the form; nothing is written until a save.
        wcancel.addActionListener(new java.awt.event.ActionListener()
        {public void actionPerformed(ActionEvent e){clear_data();}});
        wexit.addActionListener(new java.awt.event.ActionListener()
        {public void actionPerformed(ActionEvent e){setVisible(false);dispose();}});
        // Any failure is shown as a dialog. AzurirajVirman has already rolled back by then, so the
        // row is left unchanged.
        wok.addActionListener(new java.awt.event.ActionListener()
        {public void actionPerformed(ActionEvent e){try{AzurirajVirman();}catch(Exception e1){Fun.ErrDialog(null,e1.getLocalizedMessage());}}});
        // Print saves first, and if the save throws, the PDF step is skipped and the error is
        // shown.
        wprint.addActionListener(new java.awt.event.ActionListener()
        {public void actionPerformed(ActionEvent e){try{AzurirajVirman();StampajVirmanPM();}catch(Exception ep){ep.printStackTrace();Fun.ErrDialog(null,ep.getLocalizedMessage());}}});

        p.add(wok);
        p.add(wprint);
        p.add(wcancel);
        p.add(wexit);

        int y_ofs=10;

        JPanel contentPane = new JPanel()
        {
            // Background image path built from the resourcePath option; the icon is loaded once,
            // when the panel is created.
            ImageIcon vlogo = new ImageIcon(IniXml.opcije.get("resourcePath","resources/") + "virman_bo.gif");

            // Fills the panel white, draws the background image at y 10, then repaints through
            // super with the panel no longer opaque.
            public void paintComponent(Graphics g)
            {
                super.paintComponent(g);
                Graphics2D g2 = (Graphics2D)g;
                g2.setColor(new Color(255,255,255));
                g2.fillRect(0,0,650,452);
                g.drawImage(vlogo.getImage(),0,10,new Color(255,255,255),null);
                // Once the panel is non-opaque, the second super call paints no background, so the
                // image stays visible under the child fields.
                setOpaque(false);
                super.paintComponent(g);
            }
        };

        // Null layout: every child below is placed by absolute setBounds values inside the 650 by
        // 480 frame.
        contentPane   . setLayout(null);
        contentPane.add(Polje0 );
        Polje0 . setBounds (370,  60,250,20);

        contentPane.add(Polje1 );
        Polje1 . setBounds (30,  100,190,50);
        // Polje1, Polje3, Polje5, Polje7, Polje11 and Polje12 are disabled and display only;
        // AzurirajVirman never writes their slots back.
        Polje1 . setEnabled(false);

        contentPane.add(Polje2 );
        Polje2 . setBounds (235,100,25,20);
        contentPane.add(Polje3 );
        Polje3 . setBounds (320,100,300,20);
        Polje3 . setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        Polje3 . setEnabled(false);
        contentPane.add(Polje4 );
        Polje4 . setBounds (235,135,390,20);

        contentPane.add(Polje5 );
        Polje5 . setBounds (30, 170,190,50);
        Polje5 . setEnabled(false);
        contentPane.add(Polje6 );
        Polje6 . setBounds (235,170,25,20);
        contentPane.add(Polje7 );
        Polje7 . setBounds (320,170,300,20);
        Polje7 . setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        Polje7 . setEnabled(false);
        contentPane.add(Polje8 );
        Polje8 . setBounds (235,207,390,20);

        contentPane.add(Polje9 );
        Polje9 . setBounds (125,245,25,20);
        contentPane.add(Polje10);
        Polje10. setBounds (200,245,400,20);

        contentPane.add(Polje11);
        Polje11. setBounds(60,280,70,20);
        Polje11. setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        Polje11. setEnabled(false);
        contentPane.add(Polje12);
        Polje12. setBounds(60,317,70,20);
        Polje12. setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        Polje12. setEnabled(false);

        contentPane.add(aPolje1 );
        aPolje1 . setBounds (660,  60,225,20);
        aPolje1 . setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        aPolje1 . setBackground(new Color(255,255,255));
        contentPane.add(aPolje2 );
        aPolje2 . setBounds (660, 100,225,20);
        aPolje2 . setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        aPolje2 . setBackground(new Color(255,255,255));
        contentPane.add(aPolje3 );
        aPolje3 . setBounds (660, 135,225,20);
        aPolje3 . setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        aPolje3 . setBackground(new Color(255,255,255));
        contentPane.add(aPolje4 );
        aPolje4 . setBounds (660, 170,225,20);
        aPolje4 . setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        aPolje4 . setBackground(new Color(255,255,255));
        contentPane.add(aPolje5 );
        aPolje5 . setBounds (660, 207,225,20);
        aPolje5 . setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        aPolje5 . setBackground(new Color(255,255,255));

        contentPane.add(poruka);

        poruka.setBounds(   5,385,640,20);

        contentPane.add(p);
        p.setBounds(        5,410,640,35);

        setContentPane(contentPane);
        setSize(650,480);

        // Asks for focus on the first name area before the window is shown.
        Polje1.requestFocus();

        Fun.center(this);
        setVisible(true);
    }
    // ---------------------------------------------------------------------------------------------------------
    public void actionPerformed(ActionEvent e){}
    // ---------------------------------------------------------------------------------------------------------
    public void StampajVirmanPM()
    {
        try
        {
            // Fallback name, kept if the temporary file below cannot be created.
            sNameOfPdf = pdfDirectory + GetNazivListe() + ".pdf";

            File pdffile3 = new File(pdfDirectory);
            File pdffile1=new File(GetNazivListe());

            try
            {
                // createTempFile inserts a unique part between the prefix and .pdf, so repeated
                // prints into the same directory get distinct files; the canonical path then
                // replaces the fallback.
                pdffile1 = File.createTempFile(GetNazivListe(),".pdf",pdffile3);
                sNameOfPdf = pdffile1.getCanonicalPath();
            }

            catch (Exception sqle)
            {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            // Page of 595 by 843 points with all margins zero, so Report0 does all the positioning
            // itself.
            Rectangle pageSize = new Rectangle(595 , 843);
            document = new Document(pageSize, 0, 0, 0, 0);
            // The writer is stored in an inherited field, where drawing code outside this method
            // can reach it.
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

            document.addAuthor("Primjer Soft d.o.o.");
            document.addCreator(GetDocCreator());
            document.addSubject(GetDocSubject());

            // Per-user print offsets read from the Ug15p01_2 settings of the current user.
            String uxs=Fun.getUserProp(con, username,"Ug15p01_2", "VirmanXOffset");
            String uys=Fun.getUserProp(con, username,"Ug15p01_2", "VirmanYOffset");
            String uskips=Fun.getUserProp(con, username,"Ug15p01_2", "VirmanYSkip");

            // An empty setting becomes "0", so a user with no saved offset prints unshifted. A
            // non-numeric value makes parseDouble throw, and the whole print ends in the error
            // dialog.
            if (uxs.compareTo("")==0) uxs+="0";
            if (uys.compareTo("")==0) uys+="0";
            if (uskips.compareTo("")==0) uskips+="0";

            double uxd=Double.parseDouble(uxs);
            double uyd=Double.parseDouble(uys);
            double uskipd=Double.parseDouble(uskips);

            // The document must be open before Report0 draws and closed afterwards, so the file is
            // complete before its path is handed on.
            document.open();
            // Report0 receives the Polje11 date text and the three offsets; the two flags are
            // passed as true.
            Report0(Polje11.getText(), true, true,uxd,uyd,uskipd);

            document.close();
            String[] ppp=new String[1];
            ppp[0]=sNameOfPdf;
            // Fun.run receives the finished file path as a one-element array.
            Fun.run(ppp);

            // Lets the calling list reload after printing.
            if (parent instanceof Ug15p01) ((Ug15p01)parent).pomrefresh();
            if (parent instanceof Ug15p02) ((Ug15p02)parent).pomrefresh();

        } catch (Exception er){Fun.ErrDialog(null,er.getLocalizedMessage());}
    }
    // ------------------------------------------------------------------------------------------------------
    public String[] PokupiPolja()
    {
        // Seventeen slots, all starting empty, so a failure partway through still returns a
        // full-length array.
        String[] wparm = {"","","","","","","","","","","","","","","","",""};
        int pos1_1=0,pos1_2=0,pos5_1=0,pos5_2=0;

        try{
            // Lines are cut at line-start offsets minus one, which drops each newline. For
            // "ABC\nDE\nF" the offsets are 4 and 7, giving "ABC", "DE" and "F".
            try{pos1_1 = Polje1.getLineStartOffset(1); Polje1_1 = Polje1.getText().substring(0,pos1_1-1);}
            catch(Exception ep){Polje1_1 = "";}
            // With one line, "ABC", offset 1 throws, so Polje1_1 is "" and pos1_1 stays 0. Offset
            // 2 then throws as well, so the line lands in Polje1_2 and Polje1_3 becomes a single
            // space.
            try{pos1_2 = Polje1.getLineStartOffset(2); Polje1_2 = Polje1.getText().substring(pos1_1,pos1_2-1); Polje1_3 = Polje1.getText().substring(pos1_2);}
            catch(Exception ep){Polje1_2 = Polje1.getText().substring(pos1_1); Polje1_3 = " ";}

            // Polje5 falls back to a space here, not an empty string. PopuniVirman loads it as
            // "A\nB\n", giving offsets 2 and 4, so the parts are "A", "B" and an empty last line.
            try{pos5_1 = Polje5.getLineStartOffset(1); Polje5_1 = Polje5.getText().substring(0,pos5_1-1);}
            catch(Exception ep){Polje5_1 = " ";}
            try{pos5_2 = Polje5.getLineStartOffset(2); Polje5_2 = Polje5.getText().substring(pos5_1,pos5_2-1); Polje5_3 = Polje5.getText().substring(pos5_2);}
            catch(Exception ep){Polje5_2 = Polje5.getText().substring(pos5_1); Polje5_3 = " ";}

            wparm[ 0] = Polje0 . getText();
            wparm[ 1] = Polje1_1;
            wparm[ 2] = Polje1_2;
            wparm[ 3] = Polje1_3;
            wparm[ 4] = Polje2 . getText();
            wparm[ 5] = Polje3 . getText();
            wparm[ 6] = Polje4 . getText();
            wparm[ 7] = Polje5_1;
            wparm[ 8] = Polje5_2;
            wparm[ 9] = Polje5_3;
            wparm[10] = Polje6 . getText();
            wparm[11] = Polje7 . getText();
            wparm[12] = Polje8 . getText();
            wparm[13] = Polje9 . getText();
            wparm[14] = Polje10. getText();
            wparm[15] = Polje11. getText();
            wparm[16] = Polje12. getText();
        }
        catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}

        return wparm;
    }
    // ------------------------------------------------------------------------------------------------------
    public void AzurirajVirman() throws Exception
    {
        int pint=0;

        // Guards against writing defaults over a row that PopuniVirman failed to read.
        if (greskaCitanja) throw new Exception("Virman nije ucitan - promjene se ne mogu spremiti");

        try{
            // Auto-commit is turned off so the update and the commit, or the rollback, form one
            // unit.
            con.setAutoCommit(false);
            String[] polja=PokupiPolja();

            // Only these eight columns change, from slots 6, 4, 13, 14, 10, 12 and 0; an integer
            // slot that does not parse is written as 0.
            PreparedStatement stmtins = con.prepareStatement( "update tvirman_ug set "+
                                            " zad1     = ?, "+
                                            " sifzad   = ?, "+
                                            " invsif   = ?, "+
                                            " svrdoz1  = ?, "+
                                            " svrdoz2  = ?, "+
                                            " pozivbr1 = ?, "+
                                            " pozivbr2 = ?, "+
                                            " iznos    = ? "+
                                       " where        redni = ? ");

            /* ZAD1     */                  Fun.safeSetString(stmtins, 1, polja[ 6]   , 22);
            /* SIFZAD   */                  try{pint=Integer.parseInt(polja[ 4]);} catch(Exception e){pint=0;} stmtins.setInt   (2,        pint);
            /* INVSIF   */                  try{pint=Integer.parseInt(polja[13]);} catch(Exception e){pint=0;} stmtins.setInt   (3,        pint);
            /* SVRDOZ   */                  String svr1="",svr2="";
                                            // Splits the purpose text at 30 characters: 45
                                            // characters store 30 in svrdoz1 and 15 in svrdoz2,
                                            // while 30 or fewer leave svrdoz2 empty. PopuniVirman
                                            // joins the two halves back together.
                                            if(polja[14].length()>30){
                                                svr1 = polja[14].substring(0,30);
                                                svr2 = polja[14].substring(30);
                                            }
                                            else{svr1 = polja[14];}
                                            Fun.safeSetString(stmtins, 4, svr1, 30);
                                            Fun.safeSetString(stmtins, 5, svr2, 30);
            /* POZIVBR1 */                  try{pint=Integer.parseInt(polja[10]);} catch(Exception e){pint=0;} stmtins.setInt   (6,        pint);
            /* POZIVBR2 */                  Fun.safeSetString(stmtins, 7, polja[12]   , 22);
            /* IZNOS    */
                                            stmtins.setDouble(8, MyDouble.parseDouble(polja[0] ));

            /* WHERE*/                      stmtins.setLong (9, redni);

            // run update prepared statement
                                            stmtins.executeUpdate();
                                            // The statement is closed before the commit, and
                                            // auto-commit is restored only after the commit
                                            // succeeds.
                                            stmtins.close();
            con.commit();
            con.setAutoCommit(true);

            // The parent refreshes after the commit, so it reads the committed values.
            if (parent instanceof Ug15p01) ((Ug15p01)parent).pomrefresh();
            if (parent instanceof Ug15p02) ((Ug15p02)parent).pomrefresh();

            // Success shows only in the status line; failures go to the caller as an exception.
            poruka.setText(Fun.Convert("Virman a`uriran"));
        }
        catch(Exception sqle){
            // Rollback and restore errors are swallowed so the original error is the one passed
            // on. The rethrown exception carries only the message; the stack trace is printed
            // here.
            try{con.rollback();con.setAutoCommit(true);}
            catch(Exception e){}
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new Exception(sqle.getMessage());
        }
    }
    // ------------------------------------------------------------------------------------------------------
    public void PopuniVirman(long redni)
    {
        String sql = "";
        String  ziro = "";
        int sifpart=0,vlapart=0;
        Date dv     = null;

        try
       {
            // t5 is the partner named on the row, t2 is that partner's vlapart partner, t3 is t2's
            // place, and t4 is the tmatvir row with sifzir 1 for the same poduzece. The left joins
            // keep the row even when a lookup finds nothing. redni is a long, so it is
            // concatenated as a plain number.
            sql=  "select "+
                  "        t1.*,"+
                  "        t2.*,"+
                  "        t3.*,"+
                  "        t4.*,"+
                  "        t5.zirorac as ziropart " +
                  "  from  tvirman_ug t1 "+
                  "           left join tpartner t5 on "+
                  "                     t5.poduzece  = t1.poduzece and"+
                  "                     t5.sifpart   =  t1.sifpart " +
                  "             left join tpartner t2 on "+
                  "                     t2.poduzece  = t1.poduzece and"+
                  "                     t2.sifpart   =  t5.vlapart "+
                  "            left join tmjesto t3 on "+
                  "                      t3.sifmje  = t2.sifmje   "+
                  "                   left join tmatvir t4 on "+
                  "                      t4.poduzece  = t1.poduzece and"+
                  "                     t4.sifzir    = 1 "+
                  "where t1.redni   = " +  redni;

            Statement stmt_read = con.createStatement();
            // Only the first result row is used. With no row, the fields keep their defaults and
            // greskaCitanja still ends false.
            ResultSet rs = stmt_read.executeQuery(sql);

            // read tvirman data
            if(rs.next())
            {
                Polje0.setValue(new Double(Fun.myGetDouble(rs,"iznos")));
                // Three lines, name1, name2 and nazsjed, which PokupiPolja later splits back into
                // three parts.
                Polje1.setText(Fun.myGetString(rs,"naziv1") + "\n" + Fun.myGetString(rs,"naziv2") + "\n" + Fun.myGetString(rs,"nazsjed"));
                Polje2.setValue(new Integer(Fun.myGetInt(rs,"sifzad")));
                Polje3.setValue(Fun.myGetString(rs,"zirovl"));
                Polje4.setValue(Fun.myGetString(rs,"zad1"));
                // The trailing newline gives the text a third, empty line.
                Polje5.setText(Fun.myGetString(rs,"ukorist1") + "\n" + Fun.myGetString(rs,"ukorist2") + "\n");
                Polje6.setValue(new Integer(Fun.myGetInt(rs,"pozivbr1")));

                // Falls back to zirorac when ziro is blank after trimming.
                ziro = Fun.myGetString(rs,"ziro").trim();
                if (ziro.compareTo("")==0)
                    ziro = Fun.myGetString(rs,"zirorac");

                Polje7.setText(ziro);

                // When sifpart equals vlapart, for example 7 and 7, Polje8 shows pozivbr2; when
                // they differ, for example 7 and 3, it shows the account from ziropart.
                sifpart=Fun.myGetInt(rs,"sifpart");
                vlapart=Fun.myGetInt(rs,"vlapart");
                if (sifpart==vlapart) Polje8.setValue(Fun.myGetString(rs,"pozivbr2"));
                else                  Polje8.setValue(Fun.myGetString(rs,"ziropart"));

                Polje9.setValue(new Integer(Fun.myGetInt(rs,"invsif")));
                // Trimmed halves are joined directly, the reverse of the 30-character split in
                // AzurirajVirman.
                Polje10.setText(Fun.myGetString(rs,"svrdoz1").trim() + Fun.myGetString(rs,"svrdoz2").trim());

                dv=null;
                // A null sysdat falls back to the current date, so Polje11 never stays blank.
                dv=Fun.myGetDate(rs,"sysdat");
                if (dv==null) dv=new Date();

                Polje11.setValue(Fun.FormatDate(dv, dateFormat));
            }
            rs.close();
            stmt_read.close();
            // Reached only when the query and every read succeed; any exception goes to the
            // handler, which sets the flag and shows a dialog.
            greskaCitanja = false;
        }
        catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());greskaCitanja = true;Fun.ErrDialog(null,"Virman: " + sqle.getLocalizedMessage());}
    }
    // ----------------------------------------------------------------------------------------------------
    private boolean clear_data(){

       // Resets only the editable fields; display-only fields, both dates and the database row
       // stay as they are. A save after clearing writes these zeros and empty strings into the
       // row.
       Polje0.setValue(new Double(0));
       Polje2.setValue(new Integer(0));
       Polje4.setValue(new String(""));
       Polje6.setValue(new Integer(0));
       Polje8.setValue(new String(""));
       Polje9.setValue(new Integer(0));
       Polje10.setValue(new String(""));

       // PokupiPolja recomputes these from the text areas, so clearing them affects only what is
       // held between calls.
       Polje1_1= "";
       Polje1_2= "";
       Polje1_3= "";
       Polje5_1= "";
       Polje5_2= "";
       Polje5_3= "";

       aPolje1 .setText(" ");
       aPolje2 .setText(" ");
       aPolje3 .setText(" ");
       aPolje4 .setText(" ");
       aPolje5 .setText(" ");

        // Always returns true; the button listener ignores the result.
        return true;
    }
    // ----------------------------------------------------------------------------------------------------
	public String GetNazivListe(){return "Virman_isp_";}
	// ----------------------------------------------------------------------------------------------------
	public String GetDocCreator(){return "ACME IIS 1.00 - "+w_prghelp;}
	// ----------------------------------------------------------------------------------------------------
	public String GetDocSubject(){return "Virmani hub1-1";}
	// ----------------------------------------------------------------------------------------------------
	public String GetNaslov(){return "Ispravak virmana";}
	// ----------------------------------------------------------------------------------------------------
	public String GetUpdStatQuery(){
    // For this row only, sets daliprt to 0 and increments statprt by one.
    return "update tvirman_ug     set daliprt = 0,"+
		   "       statprt = statprt + 1 "+
		   " where redni   = " + redni;
	}
   // ----------------------------------------------------------------------------------------------------
	public String GetReportQuery(){
    // Same joined query as PopuniVirman, so a report built from it sees the same row the form
    // shows.
    return
      "select "+

         "        t1.*,"+
         "        t2.*,"+
         "        t3.*,"+
         "        t4.*,"+
         "        t5.zirorac as ziropart " +
         "  from  tvirman_ug t1 "+
         "           left join tpartner t5 on "+
         "                     t5.poduzece  = t1.poduzece and"+
         "                     t5.sifpart   =  t1.sifpart " +
         "             left join tpartner t2 on "+
         "                     t2.poduzece  = t1.poduzece and"+
       	 "                     t2.sifpart   =  t5.vlapart "+
         "            left join tmjesto t3 on "+
         "                      t3.sifmje  = t2.sifmje   "+
         "                   left join tmatvir t4 on "+
         "                      t4.poduzece  = t1.poduzece and"+
         "                     t4.sifzir    = 1 "+

      " where t1.redni = "+ redni;
   }
   // ---------------------------------------------------------------------------------------------------------
    public static void main(String[] args,Object prnt) {

        // Not a JVM entry point, because of the second parameter.
        try{
              Ug15p03 frame = new Ug15p03(args);
              // parent is set only after the constructor returns, so it is null while the row
              // loads and matters only for the later refresh calls.
              frame.parent=prnt;
              frame.show();
        }
        catch(Exception e){
              // Construction errors, such as too few arguments, are only printed.
              e.printStackTrace();
              System.out.println("Error in main");
        }
    }
    //============================================================================================================
}
