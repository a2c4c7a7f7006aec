/*
 * Builds a Swing window that copies the rows of one stored document into a new list: the number
 * typed in w_primka selects rows from tprista_mp, or from tpromc when butt_zapisnik is selected,
 * and each row becomes an item in t_akcije_sta under one new header in t_takcija_gla. The OK
 * handler runs the work in a fixed order: ctrl_all checks the document number, the typed
 * confirmation must equal the random number shown in the text area, and then sredi_inv runs
 * sredi_01. On the first row read, sredi_01 takes the list number from tbroj (sifdok 115),
 * advances that counter and writes the header, and every row then adds an item numbered from 1.
 * The list number passes between these steps as the text of w_broj_liste, and the item number as
 * the field w_broj_stavke. main and main_1 load the INI settings and open the window, and the
 * parent's pomrefresh is called after a successful run.
 */
package hr.obradex.mpvp.mp61p02;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.help.help_button;
import hr.obradex.button.nazad.nazad_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Button events go to anonymous listeners created in the constructor, not to this class's own
 * actionPerformed.
 */
public class Mp61p02_7 extends MyJFrame implements ActionListener
{
    /**
     * The help button opens helpDirectory + "/" + w_prghelp + ".pdf", so this value must match the
     * help file's base name.
     */
    public String w_prghelp        = "Mp61p02_7";
    public String helpDirectory    = "" ;
    public String databaseDirectory= "" ;
    public String sNameOfPdf       = "";
    public String acrobatpath      = "" ;
    public String pdfDirectory     = "" ;
    public String dbDriver         = "";
    public String dbUrl            = "";
    public String dbUser           = "";
    public String dbPassword       = "";
    /**
     * Every database method reassigns this from IniXml.getConnection() before it runs its
     * statement.
     */
    public Connection con;

    public String naziv_cjenika    = " " ;
    /**
     * Static, so main_1 can load the INI value before the constructor passes it to the date
     * chooser.
     */
    public static String dateFormat = "dd/MM/yyyy";

    /**
     * The constructor sets this to the instance itself, and the exit button hides and disposes
     * whatever window it refers to.
     */
    Mp61p02_7       frame     ;

    public String  p_poduzece     = "0";
    public String  p_nivo         = "0";
    public String  p_skladiste    = "0";
    public String  p_trgovina     = "0";
    public String  p_godina       = "0";
    public String  p_status       = "0";
    public String  p_operater     = "";
    public int     p_broj_liste   = 0  ;

    protected JLabel poruka        ;
    protected JLabel poruka1        ;

    public String werrmsg =""       ;

    // JFormattedTextField
    public JFormattedTextField
     w_strana
    ,w_potvrda
    ,w_broj_liste
    ,w_primka
    ;

    final JDateChooser  w_datum    ;
    JTextArea           w_komentar ;
    /**
     * The confirmation number shown in the text area, from 0 to 9999; the OK handler proceeds only
     * when the typed value equals it.
     */
    int                 w_rnd_broj = 0;

    /**
     * Running item number. sredi_01 resets it to 0 and raises it before each row, and ins_stavka
     * writes it as redbr.
     */
    int                 w_broj_stavke = 0;

    /**
     * Holds the query statement of the last sredi_01 run; citaj_broj_pri declares a local with the
     * same name that hides this field.
     */
    Statement stmt_read = null;
    JRadioButton  butt_zapisnik;


    /**
     * Reads the first seven args into the p_ fields, loads INI options for the help path, then
     * builds the controls and their layout. Fewer than seven args throw
     * ArrayIndexOutOfBoundsException here, which main catches. parent is captured by the OK
     * listener.
     */
    public Mp61p02_7(String[] args,final Mp61p02_2 parent) throws ParseException
    {
        super.setTitle("Kreiranje akcije iz primke !!");
        // Parametri iz pozivnog programa
        p_poduzece      = args[0];
        p_nivo          = args[1];
        p_skladiste     = args[2];
        p_trgovina      = args[3];
        p_godina        = args[4];
        p_status        = args[5];
        p_operater      = args[6];

        frame = this;
        // citaj INI xml
        try
        {
            // A failed INI load is only printed, and the option lookups below still run.
            IniXml.IniXml();
        }
        catch (Exception ep)
        {
            ep.printStackTrace();
        }
        helpDirectory   = IniXml.opcije.get("helpDirectory","nema");

        // inicijalne vrijednosti - sta se vidi kada udjemo
        DecimalFormat    f_broj_liste = new DecimalFormat("#####0");

        w_broj_liste   = new JFormattedTextField(f_broj_liste);
        // Starts at 0 and is overwritten by citaj_broj_pri with the number read from tbroj before
        // any insert.
        w_broj_liste  .setValue(new Integer(0));
        JLabel l_broj_liste = new JLabel(Fun.Convert("Broj liste"));
        w_broj_liste  .setHorizontalAlignment(SwingConstants.RIGHT);
        w_broj_liste  .setColumns(5);

        // The display format comes from the static dateFormat. The date defaults to today and
        // becomes the datum of the header row.
        w_datum = new JDateChooser(dateFormat,"####/##/##",'_');
        w_datum    .setDate(new Date());
        JLabel l_datum = new JLabel("Datuma");
        l_datum.setLabelFor(w_datum);
        w_datum.setToolTipText("Od datuma");


        DecimalFormat f_primka = new DecimalFormat("#####0");
        w_primka = new JFormattedTextField(f_primka);
        JLabel l_primka = new JLabel(Fun.Convert("Primka"));
        w_primka  .setHorizontalAlignment(SwingConstants.RIGHT);
        w_primka  .setColumns(5);
        // Starts at 0, which ctrl_all rejects, so OK does nothing until a positive number is
        // typed.
        w_primka.setValue(new Integer(0));

        butt_zapisnik = new JRadioButton("Zapisnik",false);
        butt_zapisnik.setToolTipText(Fun.Convert("Čitaj zapisnik umjesto primke !!!"));


        MaskFormatter f_potvrda = null;
        // Ten '*' positions accept any character. Unfilled positions hold the formatter's blank
        // placeholder, which the OK handler trims off before parsing.
        f_potvrda = new MaskFormatter("**********");
        w_potvrda = new JFormattedTextField(f_potvrda);
        w_potvrda  .setValue(new String(""));
        JLabel l_potvrda = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
        w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
        w_potvrda  .setColumns(8);

        // Math.random() is in [0,1), so the cast truncates to 0..9999; for example 0.48213 gives
        // 4821, shown below as "LOZINKA =4821".
        w_rnd_broj = (int) (Math.random() * 10000 );


        w_komentar = new JTextArea( 8,50);
        w_komentar.setLineWrap(true);

        String tekst = "";

        tekst += "Program kreira listu akcija sa stanjem na master kasi  \n";
        tekst += "listu možete ispraviti pa ponovo poslati na kasu!!\n";
        tekst += "(Prije toga naravno obrišite sve akcije sa kase - kanta za smeće)\n";
        tekst += "  \n";
        tekst +=  "\n";
        tekst +=   "LOZINKA ="+w_rnd_broj+" \n";
        tekst +=   "\n";
        w_komentar.setText(tekst);
        JScrollPane komentar_pane = new JScrollPane(w_komentar);
        // Read-only because the text only shows instructions and the number that must be typed
        // back.
        w_komentar.setEditable(false);
        poruka1  =                 new JLabel("  ");
        poruka1  .setHorizontalAlignment(SwingConstants.CENTER);
        poruka1  .setForeground(java.awt.Color.red);

        poruka  =                 new JLabel("                                    ");
        poruka  .setHorizontalAlignment(SwingConstants.CENTER);
        poruka  .setForeground(java.awt.Color.red);
        poruka  .setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        final JPanel por = new JPanel();
        por   .setLayout(new GridLayout());
        por   .add(poruka);
        por   .setPreferredSize(new Dimension(590, 20));



        // Any focus that lands on the read-only text area is passed straight to the confirmation
        // field.
        w_komentar.addFocusListener(new java.awt.event.FocusAdapter()
         {public void focusGained(FocusEvent e){w_potvrda.requestFocus();}});

        // The mnemonics make Alt+I, Alt+O and Alt+H trigger back, OK and help.
        final JButton wizlaz       = new nazad_button();
        wizlaz   .setBorderPainted(false);
        wizlaz   .setMnemonic(KeyEvent.VK_I);

        final JButton wok         = new ok_button();
        wok      .setBorderPainted(false);
        wok      .setMnemonic(KeyEvent.VK_O);

        JButton whelp      = new help_button();
        whelp    .setBorderPainted(false);
        whelp    .setMnemonic(KeyEvent.VK_H);


        // Runs the checks in order, and each failing check returns before anything is written.
        // Only after all writes succeed does the handler show success, disable OK and refresh the
        // parent.
        wok.addActionListener(new java.awt.event.ActionListener()
         {
         public void actionPerformed(ActionEvent e)
         {
         String[] par={"","","","","","","","","","","","","","","","","","" };
         par[0] = p_poduzece;
         par[1] = p_nivo;
         par[2] = p_skladiste;
         par[3] = p_trgovina;
         par[4] = p_godina;
         par[5] = p_status;
         par[6] =  "Po99p01_1";
         try
         {
         // ctrl_all shows its own message when it fails.
         if (! ctrl_all() ) return;
         par[6] = p_operater;
         int pom = 0;
         try
         {
         // If the entry does not parse, pom stays at 0 and is compared as 0.
         pom =  Integer.parseInt(w_potvrda.getText().trim());
         } catch (Exception ee){};
         // On a mismatch the handler shows an error, returns focus to the confirmation field and
         // runs no database step.
         if ( pom != w_rnd_broj)
         {
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert(
         "POGREŠNA LOZINKA !!!! PONOVI! "));
         w_potvrda.requestFocus();
         return;
         }

         // sredi_inv has already shown an error dialog when this is false.
         if ( sredi_inv() == false ) return;

         poruka.setForeground(Color.green.darker());
         poruka.setText(Fun.Convert("AKCIJE PRIHVAĆENA !! ") );
         // With OK disabled, a second press cannot add another list from this window.
         wok.setEnabled(false);
         // Called only after every insert has succeeded.
         parent.pomrefresh();
         }
         catch (Exception ep)
         {
         ep.printStackTrace();
         }
         }
         }
         );


        wizlaz.addActionListener(new java.awt.event.ActionListener()
         {
         public void actionPerformed(ActionEvent e)
         {
         // The window is hidden and disposed after the current event finishes, not inside the
         // listener.
         SwingUtilities.invokeLater(new Runnable()
         {public void run(){frame.setVisible(false);frame.dispose();}});
         }
         }
         );

        whelp.addActionListener(new java.awt.event.ActionListener()
         {
         public void actionPerformed(ActionEvent A)
         {
         // The path is passed as a one-element array to Fun.run; any exception is only printed.
         String[] ppp = { helpDirectory+"/"+ w_prghelp + ".pdf" };
         try{Fun.run(ppp);}catch(Exception e){e.printStackTrace();};
         }
         });



        JPanel textControlsPane = new JPanel();

        // Each constraint refers to components by the name passed to add below, so the two must
        // match. Positions are relative to the form edges or to other components; for example,
        // w_primka shares l_primka's top and starts 20 pixels to the right of it.
        String[]  constraints =
        { "l_primka.top=form.top+20"
          , "l_primka.left=form.left+20"
          , "w_primka.top=l_primka.top"
          , "w_primka.left=l_primka.right+20"
          , "butt_zapisnik.top=l_primka.top"
          , "butt_zapisnik.right=form.right-20"

          , "komentar_pane.top=w_primka.bottom+20"
          , "komentar_pane.left=form.left+20"
          , "komentar_pane.right=form.right-20"

          , "l_potvrda.top=komentar_pane.bottom+15"
          , "l_potvrda.left=komentar_pane.left"
          , "w_potvrda.top=l_potvrda.top"
          , "w_potvrda.left=l_potvrda.right+20"


          , "por.bottom=wok.top-10"
          , "por.hcenter=form.hcenter"
          , "wok.bottom=form.bottom-8"
          , "wok.left=form.left+140"

          , "wizlaz.bottom=wok.bottom"
          , "wizlaz.top=wok.top"
          , "wizlaz.left=wok.right+30"

          , "whelp.bottom=wok.bottom"
          , "whelp.top=wok.top"
          , "whelp.left=wizlaz.right+30"

        };

        // The constraints are given to XmFormLayout once at construction; the names are bound when
        // the components are added.
        XmFormLayout mfm = new XmFormLayout(constraints);

        // Uzmi raspored i kuc'ista
        textControlsPane.setLayout(mfm);
        textControlsPane.add("w_primka",         w_primka  );
        textControlsPane.add("l_primka",         l_primka        );
        textControlsPane.add("butt_zapisnik",         butt_zapisnik        );
        textControlsPane.add("komentar_pane",         komentar_pane        );
        textControlsPane.add("l_potvrda",         l_potvrda        );
        textControlsPane.add("w_potvrda",         w_potvrda        );

        textControlsPane.add("por",            por        );
        textControlsPane.add("wizlaz",            wizlaz        );
        textControlsPane.add("whelp",         whelp        );
        textControlsPane.add("wok",         wok        );

        this.setContentPane(textControlsPane);
    }

    /**
     * Required by the ActionListener interface; no component is shown being registered with this
     * instance.
     */
    public void actionPerformed(ActionEvent e)
    {
    }

    //===================================================================
    private boolean sredi_inv()
    {
        // Turns a false result from sredi_01 into an exception, so that the single catch shows an
        // error dialog and returns false. On success it sets the "done" text in red, which the OK
        // handler then replaces with the green acceptance message.
        try
        {
            if (! sredi_01() ) throw new Exception(" Greska kod obrade !!");

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" Obrada završena ! "));
        } // try
        catch(Exception sqle)
         {
         try{
         System.out.println("ERROR KOD PRIHVATA AKCIJA");
         Fun.ErrDialog(null,sqle.getLocalizedMessage());
         }
         catch (Exception e) {};
         return(false);
         } // catch Exception sqle

        return(true);
    } // private boolean sredi_inv()

    //===================================================================
    private boolean sredi_01()
    {
        // Selects the source rows ordered by line number and writes the header only on the first
        // row. An empty result writes nothing and still returns true, so OK reports success. Any
        // exception, or a false result from a step, returns false at once.
        try
        {
            con         = IniXml.getConnection();
            // The default source is tprista_mp. Its WHERE clause binds poduzece, siftrg, godpri
            // and bropri in that order.
            String sql  = " select         poduzece "
                +" ,       siftrg   "
                +" ,       sifart   "
                +" ,       brstapri "
                +" ,       mpcije as cijena   "
                +" ,       kolicina   "
                +" from tprista_mp t1  where "
                + " t1.poduzece = ?"
                +"   and t1.siftrg   = ?"
                +"   and t1.godpri   = ?"
                +"   and t1.bropri   = ?"
                + " order by brstapri";

            // The tpromc query aliases its columns to brstapri, cijena and kolicina, so ins_stavka
            // reads either result by the same column names.
            if (butt_zapisnik.isSelected() )
            {
                sql  = " select         poduzece "
                    +" ,       siftrg   "
                    +" ,       sifart   "
                    +" ,       redbr as brstapri "
                    +" ,       novcije as cijena   "
                    +" ,       kolinv as kolicina   "
                    +" from tpromc t1  where "
                    + " t1.poduzece = ?"
                    +"   and t1.godina   = ?"
                    +"   and t1.siftrg   = ?"
                    +"   and brpromc     = ?"
                    + " order by redbr";
            }
            PreparedStatement ps_read = con.prepareStatement(sql);
            stmt_read   = ps_read;
            ps_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            // The binding order differs because the tpromc WHERE clause lists godina before
            // siftrg, while the tprista_mp clause lists siftrg before godpri.
            if (butt_zapisnik.isSelected() )
            {
                ps_read.setInt(2, Integer.parseInt(p_godina.trim()));
                ps_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
            }
            else
            {
                ps_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
                ps_read.setInt(3, Integer.parseInt(p_godina.trim()));
            }
            // The fourth parameter is the document number from w_primka, which ctrl_all has
            // already checked as positive.
            ps_read.setInt(4, Integer.parseInt(w_primka.getText().trim()));
            ResultSet
             rs      = ps_read.executeQuery();

            boolean prvi_prolaz = true;
            // Reset on each run, so the items of a new list are numbered 1, 2, 3 in the order of
            // the query.
            w_broj_stavke = 0;
            while (rs.next())
            {
                ++w_broj_stavke;
                if ( prvi_prolaz  )
                {
                    // The number must be read before the counter is raised: for example, reading
                    // 42 stores 42 in w_broj_liste, the update sets tbroj to 43, and the header
                    // and items use 42.
                    if ( !  citaj_broj_pri() ) return(false);
                    if ( !  update_broj_pri() ) return(false);
                    if ( !  ins_glava() ) return(false);
                    prvi_prolaz = false;
                }
                // A failed item insert stops the loop, and no later rows are attempted.
                if ( !  ins_stavka(rs) ) return(false);
            }

        } // try
        catch(Exception sqle)
         {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return(false);
         } // catch Exception sqle
        return(true);
    } // private boolean sredi_01()

    private boolean ins_stavka(ResultSet rs )
    {
        // Writes one item under the current list number from w_broj_liste, with redbr from
        // w_broj_stavke. sifart, kolicina and cijena come from the current row under the aliased
        // names, status is 0 and operater is p_operater.
        try
        {
            con         = IniXml.getConnection();

            PreparedStatement  stmt  =con.prepareStatement("insert into t_akcije_sta ( "
                    + " poduzece "
                    + ", siftrg   "
                    + ", godina   "
                    + ", broj_akcije "
                    + ", redbr "
                    + ", sifart  "
                    + ", kolicina  "
                    + ", cijena "
                    + ", status   "
                    + ", operater   "
                    + ") values (?,?,?,?,?, ?,?,?,?,? "
                    + ")");

            stmt.setInt      (1   , Integer.parseInt(p_poduzece ));
            stmt.setInt      (2   , Integer.parseInt(p_trgovina ));
            stmt.setInt      (3   , Integer.parseInt(p_godina   ));
            stmt.setInt      (4   , Integer.parseInt(w_broj_liste.getText().trim()   ));
            stmt.setInt      (5   , w_broj_stavke );
            stmt.setInt      (6   , Fun.myGetInt(rs    ,"sifart"));
            stmt.setDouble   (7   , Fun.myGetDouble(  rs    , "kolicina") );
            stmt.setDouble   (8   , Fun.myGetDouble(  rs    , "cijena") );
            stmt.setInt      (9   , 0                           );
            stmt.setString   (10  , p_operater                           );


            // Logs the bound statement text through Fun.MyDebug before it runs.
            Fun.MyDebug(stmt.toString());

            stmt.executeUpdate();
            stmt.close();


            // Set after every item, so after the loop it reflects the last insert.
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci dodani");
            return(true);

        } // try
        catch(Exception sqle)
         {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return(false);
         } // catch Exception sqle
    } // private boolean ins_stavka()



    private boolean citaj_broj_pri()
    {
        // Reads broj from tbroj for p_poduzece, p_godina and p_trgovina as oj, with sifdok fixed
        // at 115. If a row is found, its value goes into w_broj_liste. If none is found, a red
        // message is shown and false stops sredi_01 before any insert.
        try
        {
            con          = IniXml.getConnection();
            String sql   = "select broj          from tbroj "
                +" where poduzece  = ?"
                +" and godina    = ?"
                +" and oj        = ?"
                +" and sifdok    = 115 ";

            Fun.MyDebug(sql);

            // This local hides the field of the same name, so the field keeps the statement from
            // sredi_01.
            PreparedStatement stmt_read   = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
            stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));

            ResultSet
             rs      = stmt_read.executeQuery();

            if (rs.next())
            {
                // setValue updates the field's text, which update_broj_pri, ins_glava and
                // ins_stavka later parse.
                w_broj_liste.setValue(new Integer(rs.getInt("broj")));
                rs.close();
                stmt_read.close();
                return(true);
            }
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Broj 115 misteriozno nestao :)) "));   ;
            rs.close();
            stmt_read.close();
            return(false);

        } // try
        catch(Exception sqle)
         {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return(false);
         } // catch Exception sqle
    } // private boolean citaj_broj_pri()


    private boolean update_broj_pri()
    {

        // Advances the tbroj counter for the same key citaj_broj_pri read, setting it to the list
        // number plus one.
        try
        {
            con = IniXml.getConnection();

            PreparedStatement stmt  =con.prepareStatement(
                "update tbroj         set broj = ? "
                    +" where poduzece  = ?"
                    +" and godina    = ?"
                    +" and oj        = ?"
                    +" and sifdok    =  115 ");

            // The "#####0" pattern has no grouping separator, so a value such as 1234 is shown as
            // "1234" and parses without trimming.
            stmt.setInt      (1   , Integer.parseInt(w_broj_liste.getText()) + 1    );
            stmt.setInt      (2   , Integer.parseInt(p_poduzece.trim()) );
            stmt.setInt      (3   , Integer.parseInt(p_godina.trim()) );
            stmt.setInt      (4   , Integer.parseInt(p_trgovina.trim()) );
            Fun.MyDebug(stmt.toString());
            stmt.executeUpdate();
            return(true);
        } // try
        catch(Exception sqle)
         {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return(false);
         } // catch Exception sqle
    } // private boolean update_broj_pri()


    private boolean ins_glava()
    {
        // Writes the single header row for the list. It takes the list number from w_broj_liste,
        // the date from w_datum and a description naming the source kind and its number; status
        // and brdok are both 0.
        try
        {
            con         = IniXml.getConnection();

            PreparedStatement stmt      = con.prepareStatement(
                "insert into t_takcija_gla ( "
                    + " poduzece    "
                    + ", siftrg      "
                    + ", godina      "
                    + ", datum       "
                    + ", broj_akcije "
                    + ", opis        "
                    + ", status      "
                    + ", operater    "
                    + ", brdok       "

                    + ") values (?,?,?,?,?, ?,?,?,? "
                    + ")"
            );

            stmt.setInt      (1   , Integer.parseInt(p_poduzece));
            stmt.setInt      (2   , Integer.parseInt(p_trgovina));
            stmt.setInt      (3   , Integer.parseInt(p_godina));

            try
             {
             // datum se preslaze u oblik yyyy-MM-dd za java.sql.Date
             String   ddd  = Fun.FormatDate(w_datum.getDate(), "dd-MM-yyyy");
             // Fun.FormatDate gives dd-MM-yyyy, so characters 0-1 are the day, 3-4 the month and 6
             // onward the year. They are reassembled as year-month-day because
             // java.sql.Date.valueOf accepts only the yyyy-mm-dd form.
             String dday = ddd.substring( 0,2) ;
             String dmonth = ddd.substring( 3,5) ;
             String dyear = ddd.substring( 6) ;
             String novi_datum = dyear + "-"+  dmonth +"-"+dday;
             stmt.setDate     (4   , java.sql.Date.valueOf(novi_datum)   );
             }
            catch (Exception sqlf)
             {
             System.out.println(sqlf);
             // A date that cannot be converted returns false before the header insert runs.
             return(false);
             }

            stmt.setInt      (5   , Integer.parseInt(w_broj_liste.getText().trim()) );

            // The description names the source as zapisnik or primka, matching the table sredi_01
            // read from.
            if ( butt_zapisnik.isSelected() )
            {
                stmt.setString   (6,  "Automatski prihvat iz zapisnika "+w_primka.getText().trim()) ;
            }
            else
            {
                stmt.setString   (6,  "Automatski prihvat iz primke "+w_primka.getText().trim()) ;
            }
            stmt.setInt      (7   , 0   );
            stmt.setString      (8   , p_operater   );
            stmt.setInt      (9   , 0   );

            Fun.MyDebug(stmt.toString());
            stmt.executeUpdate();
            stmt.close();

            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci dodani");

            return(true);
        } // try
        catch(Exception sqle)
         {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return(false);
         } // catch Exception sqle
    } // private boolean  ins_glava()



    private boolean ctrl_all()
    {
        // Accepts only a w_primka value greater than zero. Zero or a negative number shows a
        // message and moves focus back to the field. Text that does not parse is only printed, and
        // the method returns false without a message.
        try
        {
            // broj primke mora bit veci od nule
            int pom = Integer.parseInt(w_primka.getText().trim());
            if ( pom > 0)
            {
                return true;
            }
            poruka.setForeground(Color.red);
            poruka.setText("Unos primke iz koje uzimamo podatke je obavezan !");
            w_primka.requestFocus();
            return false;
        }
        catch(Exception sqle)
         {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return(false);
         } // catch Exception sqle
    } //private boolean ctrl_all()

    // sam pocetak
    public void main_1(String[] args, final Mp61p02_2 parent)
    {
        // Sets the p_ fields and INI-based directory fields on this instance, then builds and
        // shows a separate frame; that frame's constructor reads args and helpDirectory again for
        // itself.
        try
        {
            p_poduzece = args[0];
            p_nivo = args[1];
            p_skladiste = args[2];
            p_trgovina = args[3];
            p_godina = args[4];
            p_status = args[5];
            p_operater = args[6];

            // citaj INI xml
            try
            {
                IniXml.IniXml();
            }
            catch (Exception ep)
            {
                ep.printStackTrace();
            }

            helpDirectory = IniXml.opcije.get("helpDirectory",
             "nema");
            databaseDirectory = IniXml.opcije.get("databaseDirectory",
             "nema");
            pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
            acrobatpath = IniXml.opcije.get("acrobatpath", "nema");
            // Assigned before the new frame is built, so the date chooser uses the INI format,
            // with dd/MM/yyyy when the key is absent.
            dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

            // Joins pdfDirectory, naziv_cjenika and ".pdf" with no separator between them.
            sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

            con = IniXml.getConnection();

            // Replaces this instance's frame field with the window that is actually shown.
            frame              = new Mp61p02_7(args,parent);

            // The windowClosing override has an empty body, so it adds no behaviour of its own.
            frame.addWindowListener(
             new WindowAdapter()
             {
             public void windowClosing(WindowEvent e)
             {
             }
             }
            );

            // Sized to 600x400 and centred by Fun.center before it is shown.
            frame        .setSize(600,400);
             Fun.center(frame);

            frame        .setVisible(true);
        } catch (Exception ep)
        {
            ep.printStackTrace();
        }
    }

    public static void main(String[] args,final Mp61p02_2 parent)
    {
        // m is not made visible here; the window shown is the one main_1 builds. Errors from
        // either constructor, such as too few args, are caught and printed here.
        try
        {
            Mp61p02_7 m = new Mp61p02_7(args,parent);
            m.main_1(args,parent);
        } catch (Exception ep)
        {
            ep.printStackTrace();
        }
    }
}// public class Mp61p02_7
