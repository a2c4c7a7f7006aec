/*
 * Shows a Swing form for viewing, adding and editing one row of table tchk, keyed by the session
 * company p_poduzece, a program name and an ordinal redni, with a description, a status, a control
 * level and free help text. main loads settings through IniXml, opens the shared static connection
 * con, and only then builds the frame, because the constructor may already query tchk. The
 * constructor copies args[0..6] into the static session fields. When args[7] names a program, it
 * loads that row with args[8] as the ordinal and locks the key fields. On OK, ctrl_program and
 * Kontrola_ispravka decide whether ins_slog runs; ins_slog probes the key and routes to mje_data
 * for an update or ins_data for an insert. After an insert, slijedeci and donesi_redni prepare the
 * next ordinal for the same program.
 */
package hr.obradex.mpvp.mp20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tprg1_Combo;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The class's own actionPerformed is empty; every button is wired to its own anonymous listener
 * inside the constructor.
 */
public class Mp20p01_1 extends MyJFrame implements ActionListener
{

    /**
     * Integer-only format with grouping turned off, so a company such as 1234 shows as "1234" and
     * not with a group separator.
     */
    private NumberFormat cijeli_brojevi;
    /**
     * Base name of the help PDF; the help button builds helpDirectory + "/" + w_prghelp + ".pdf"
     * from it.
     */
    public static String w_prghelp = "Mp20p01_1";
    public static String helpDirectory = ""; // Direktorij do pdf fileova
    public static String databaseDirectory = ""; // Direktorij do baza
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = ""; // Interni direktorij do pdfova
    /**
     * dbDriver, dbUrl, dbUser and dbPassword are filled by main from IniXml options, defaulting to
     * "N/A", and are used only by the connect step in main.
     */
    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";
    /**
     * A single static connection shared by the constructor and every SQL method. It is assigned
     * only in main; if the connect fails it stays null, and each later prepareStatement call
     * throws into that method's catch block.
     */
    public static Connection con;
    /**
     * Session parameters, static so that both main and the constructor fill them from args[0..6].
     * p_poduzece is pasted into every SQL text and parsed with Integer.parseInt for the insert, so
     * it must be an integer string.
     */
    public static String p_poduzece = "0";
    public static String p_nivo = "0";
    public static String p_skladiste = "0";
    public static String p_trgovina = "0";
    public static String p_godina = "0";
    public static String p_status = "0";
    public static String p_operater = "";
    //----------------------------------------------------
    protected JLabel poruka;   // poruke programa

    //----------------------------
    public String werrmsg = "";
    public JFormattedTextField w_poduzece;
    public JFormattedTextField w_program;
    public JFormattedTextField w_redni;
    public JFormattedTextField w_opis;
    public JFormattedTextField w_status;
    /**
     * Holds the control level. Kontrola_ispravka reads the stored copy of this column: 0 allows
     * edits, 1 and 2 open password dialogs, and anything above 2 refuses.
     */
    public JFormattedTextField w_kontrola;
    JTextArea w_tip;
    //----------------------------
    public int w_mjenjanje = 0;
    /**
     * Starts at 99 and is overwritten by Kontrola_ispravka with the stored kontrola of the row
     * being saved. It selects the buffer that dodaj_log_tekst appends to.
     */
    public int status = 99;
    /**
     * These buffers start as a single space and grow by one line per dodaj_log_tekst call.
     */
    public String Log_0 = " ";  // log za status 0 potreban ( ako je nesto bilo mjenjano )
    public String Log_1 = " ";  // log za status 1 potreban ( ako je nesto bilo mjenjano )
    public String Log_2 = " ";  // log za status 2 potreban ( ako je nesto bilo mjenjano )
    public String Log_3 = " ";  // log za status 3 i vise  potreban ( ako je nesto bilo mjenjano )

    //================================================
    public Mp20p01_1(String[] args) throws java.text.ParseException
    {
        // Needs args with at least nine entries: 0-6 go into the session fields, 7 is the program
        // to preload and 8 its ordinal. args[8] must parse as an int even when args[7] is blank.
        super.setTitle("Održavanje chk-a");
        setSize(750, 400);
        Fun.center(this);   // Centriranje forme 
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        //----------------------------------------------
        // deklarira formate
        //----------------------------------------------
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
        // Twenty '*' places accept any characters, and the mask pads unused places with spaces.
        // That is why the program text is trimmed before it is bound in the select, update and max
        // queries.
        MaskFormatter mf_naziv = new MaskFormatter("********************");
        // The same kind of any-character mask, but a much longer run, for the description field.
        MaskFormatter mf_naziv250 = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");

        // Pattern "0" formats integers with no grouping and no fraction digits, so 2 shows as "2";
        // ctrl_program later rejects status text longer than one character.
        DecimalFormat status = new DecimalFormat("0");
        DecimalFormat kontrola = new DecimalFormat("0");
        // "###0" also gives a plain integer with at least one digit, so a zero ordinal shows as
        // "0", which the focus listener tests for.
        DecimalFormat redni = new DecimalFormat("###0");

        //-----------------------------------------------
        // deklarira komponente
        //------------------------------------------------
        w_poduzece = new JFormattedTextField(cijeli_brojevi);
        w_program = new JFormattedTextField(mf_naziv);
        w_redni = new JFormattedTextField(redni);
        w_opis = new JFormattedTextField(mf_naziv250);
        w_status = new JFormattedTextField(status);
        w_kontrola = new JFormattedTextField(kontrola);
        // Typed initial values keep getText from being blank before the user types; the "0" in
        // w_redni is what triggers automatic numbering on focus.
        w_poduzece.setValue(new Integer(0));
        w_program.setValue(new String(""));
        w_redni.setValue(new Integer(0));
        w_opis.setValue(new String(""));
        w_status.setValue(new Integer(0));
        w_kontrola.setValue(new Integer(0));
        // Built from w_program, 25 and p_poduzece and placed next to w_program under the name
        // "Cprg". The preload later disables its component 0 together with the key fields.
        Tprg1_Combo Cprg = new Tprg1_Combo(w_program, 25, p_poduzece);
        //----------------------------------------------
        // deklarira labele
        //----------------------------------------------
        JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e      "));
        JLabel l_program = new JLabel(Fun.Convert("Program       "));
        JLabel l_redni = new JLabel(Fun.Convert("Redni broj    "));
        JLabel l_opis = new JLabel(Fun.Convert("Opis          "));
        JLabel l_status = new JLabel(Fun.Convert("Status        "));
        JLabel l_kontrola = new JLabel(Fun.Convert("Nivo kontrole "));
        JLabel l_tip = new JLabel(Fun.Convert("Pomoć "));
        l_poduzece.setLabelFor(w_poduzece);
        l_program.setLabelFor(w_program);
        l_redni.setLabelFor(w_redni);
        l_opis.setLabelFor(w_opis);
        l_status.setLabelFor(w_status);
        //----------------------------------------------
        // deklarira tooltipe
        //----------------------------------------------
        w_poduzece.setToolTipText(Fun.Convert("[ifra poduze}a za koje radimo"));
        w_program.setToolTipText(Fun.Convert("Program za koje radimo"));
        w_redni.setToolTipText(Fun.Convert("Redni broj za koje radimo"));
        w_opis.setToolTipText(Fun.Convert("Opis statusa"));
        w_status.setToolTipText(Fun.stringToHTMLString("Status :\n 0-Ne \n 1-Da "));
        // Lists control levels 0 to 4 for the tooltip; Kontrola_ispravka branches on 0, 1, 2 and
        // anything above 2.
        String pppp = Fun.stringToHTMLString("Vrijednosti: Status : \n 0-svako može ispravljati \n 1-može ispravljati ali traži pass i radi log \n 2-može ispravljati samo ko zna poseban pass \n 3-zabranjeno diranje (fiskalizacijaa....) \n 4-zabranjeno diranje * automatsko ažuriranje vrijednosti <br>  ");

        w_kontrola.setToolTipText(pppp);
        Fun.MyDebug(">>>" + pppp + "<<<");

        //----------------------------------------
        // otvara TextArea za help koji se moze scrolati
        //----------------------------------------
        w_tip = new JTextArea(3, 50);
        w_tip.setLineWrap(true);
        w_tip.setText(" ");
        w_tip.setToolTipText(Fun.Convert("Detaljnija pomoć "));
        JScrollPane tip_pane = new JScrollPane(w_tip);
        // Shows the session company. Integer.parseInt throws NumberFormatException out of the
        // constructor if p_poduzece is not numeric.
        w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));     //posetira

        // The company is never typed, because every query takes it from p_poduzece and not from
        // this field.
        w_poduzece.setFocusable(false);
        //----------------------------------------
        //   nove velicine stringova
        //----------------------------------------
        w_poduzece.setColumns(5);     //  dokle da se vide stringovi na formi
        w_program.setColumns(15);     //  dokle da se vide stringovi na formi
        w_redni.setColumns(5);     //  dokle da se vide stringovi na formi
        w_opis.setColumns(45);     //  dokle da se vide stringovi na formi
        w_status.setColumns(1);     //  dokle da se vide stringovi na formi
        w_kontrola.setColumns(1);     //  dokle da se vide stringovi na formi

        //----------------------------------------------
        //   JLabel s porukama
        //----------------------------------------------
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.
                createEmptyBorder(0, 0, 0, 0));
        //-----------------------------
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));
        //-----------------------------
        //-----------------------------
        // uzimanje novog rednog broja kod prvog zadavanja programa
        //-----------------------------
        w_redni.addFocusListener(
                new FocusAdapter()
                {
                    public void focusGained(FocusEvent e)
                    {
                        // Numbers automatically only for a fresh entry whose ordinal is still 0.
                        // For example, an existing maximum of 7 for the current program turns the
                        // field into 8.
                        if (w_mjenjanje == 0 && Integer.parseInt(w_redni.getText().trim()) == 0)      // uzima maksimalni redni broj ako ga je korisnik zaboravio unijeti
                        {
                            donesi_redni();
                        }         // end if rednibr = 0
                    }
                });	// end w_redni addFocusListener 
        //----------------------------------------------
        // deklarira botune
        //----------------------------------------------
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);
        //----------------------------------------------
        // registrira botune
        //----------------------------------------------
        wok.addActionListener(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        poruka.setText(" ");
                        // ctrl_program runs its field checks first; Kontrola_ispravka may query
                        // the row and open a password dialog. Only when both return true does
                        // ins_slog save. Mp20p01.pomrefresh() runs afterwards whatever ins_slog
                        // returned.
                        if (ctrl_program() && Kontrola_ispravka(w_program.getText().trim(), Integer.parseInt(w_redni.getText())))
                        {
                            ins_slog();
                            Mp20p01.pomrefresh();
                        }
                    }
                });
        //-----------------------------
        wcancel.addActionListener(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        // The SQL always uses p_poduzece, so zeroing w_poduzece here changes only
                        // what is displayed.
                        clear_data();
                    }
                });
        //-----------------------------
        whelp.addActionListener(
                new java.awt.event.ActionListener()
                {
                    public void actionPerformed(ActionEvent event)
                    {
                        // With helpDirectory "/help", the path becomes "/help/Mp20p01_1.pdf",
                        // which is passed to Fun.run; any failure is only printed.
                        String[] ppp =
                        {
                            helpDirectory + "/" + w_prghelp + ".pdf"
                        };
                        try
                        {
                            Fun.run(ppp);
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }); // end help addActionListener
        //----------------------------------------------
        // Postavlja panel za botune
        //----------------------------------------------
        JPanel p = new JPanel();
        p.add(wok);
        p.add(wcancel);
        p.add(whelp);
        // Lays the OK, Clear and help buttons out left to right in one row.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
        //----------------------------------------------
        // Postavlja panel za  kontrolu
        //----------------------------------------------
        JPanel textControlsPane = new JPanel();
        int w_x_koord = 30;
        // Every input starts 150 px from the form's left edge, while labels sit at 20; the rows
        // below are stacked 15 px apart.
        int w_x_koord1 = 150;
        // Each name here must match a name passed to textControlsPane.add below. Every label hangs
        // from the bottom of the previous label, and Cprg and tip_pane stretch to the right edge
        // of w_opis. The message panel por sits 10 px above the button panel p, which is kept 8 px
        // above the form bottom.
        String[] constraints =
        {
            "l_poduzece.top=form.top+20",
            "l_poduzece.left=form.left+20",
            "w_poduzece.top=l_poduzece.top",
            "w_poduzece.left=form.left+" + w_x_koord1,
            "l_program.top=l_poduzece.bottom+15",
            "l_program.left=form.left+20",
            "w_program.top=l_program.top",
            "w_program.left=form.left+" + w_x_koord1,
            "Cprg.top=l_program.top",
            "Cprg.left=w_program.right+30",
            "Cprg.right=w_opis.right",
            "l_redni.top=l_program.bottom+15",
            "l_redni.left=form.left+20",
            "w_redni.top=l_redni.top",
            "w_redni.left=form.left+" + w_x_koord1,
            "l_opis.top=l_redni.bottom+15",
            "l_opis.left=form.left+20",
            "w_opis.top=l_opis.top",
            "w_opis.left=form.left+" + w_x_koord1,
            "l_status.top=l_opis.bottom+15",
            "l_status.left=form.left+20",
            "w_status.top=l_status.top",
            "w_status.left=form.left+" + w_x_koord1,
            "l_kontrola.top=l_status.bottom+15",
            "l_kontrola.left=form.left+20",
            "w_kontrola.top=l_kontrola.top",
            "w_kontrola.left=form.left+" + w_x_koord1,
            "l_tip.top=l_kontrola.bottom+15",
            "l_tip.left=form.left+20",
            "tip_pane.top=l_tip.top",
            "tip_pane.left=form.left+" + w_x_koord1,
            "tip_pane.right=w_opis.right",
            "por.bottom=p.top-10",
            "por.hcenter=form.hcenter",
            "p.bottom=form.bottom-8",
            "p.hcenter=form.hcenter"
        };
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);            // true = isrtava crte  
        textControlsPane.setLayout(mfm);
        //----------------------------------------------
        // dodaje na formu
        textControlsPane.add("l_poduzece", l_poduzece);
        textControlsPane.add("w_poduzece", w_poduzece);
        textControlsPane.add("l_program", l_program);
        textControlsPane.add("w_program", w_program);
        textControlsPane.add("Cprg", Cprg);
        textControlsPane.add("l_redni", l_redni);
        textControlsPane.add("w_redni", w_redni);
        textControlsPane.add("l_opis", l_opis);
        textControlsPane.add("w_opis", w_opis);
        textControlsPane.add("l_status", l_status);
        textControlsPane.add("w_status", w_status);
        textControlsPane.add("l_kontrola", l_kontrola);
        textControlsPane.add("w_kontrola", w_kontrola);
        textControlsPane.add("l_tip", l_tip);
        textControlsPane.add("tip_pane", tip_pane);
        textControlsPane.add("por", por);
        textControlsPane.add("p", p);
        setContentPane(textControlsPane);
        //-----------------------------------------------
        // ako je dosao poziv od Mp20p01 sa status komadom podatke prebacuje iz istih
        //--------------------------------------------------
        w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));

        // Preloads the key passed by the caller; when args[7] is blank, the form stays in
        // new-entry mode with ordinal args[8].
        w_program.setValue(args[7]);
        w_redni.setValue(new Integer(Integer.parseInt(args[8])));
        // compareTo returns non-zero exactly when the trimmed program name is not empty.
        if (args[7].trim().compareTo("") != 0)
        {
            try
            {
                // Reads the row by the session company, the program bound as a parameter and the
                // ordinal taken from w_redni's text.
                String sql = "select * from tchk where "
                        + " poduzece     = " + p_poduzece
                        + " and program  = ?"
                        + " and redni    = " + w_redni.getText()
                        + "";
                Fun.MyDebug("---->>>" + sql);
                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setString(1, w_program.getText().trim());
                ResultSet rs = stmt_read.executeQuery();
                // When the row is found, its values are shown and the key fields are locked so
                // that OK updates this same row. Because w_program is now disabled,
                // Kontrola_ispravka will check the stored control level before saving.
                if (rs.next())
                {
                    w_opis.setValue(Fun.myGetString(rs, "opis"));
                    w_status.setValue(Fun.myGetInt(rs, "status"));
                    w_kontrola.setValue(Fun.myGetInt(rs, "kontrola"));
                    w_tip.setText(Fun.myGetString(rs, "tip"));
                    w_poduzece.setEnabled(false);
                    w_program.setEnabled(false);
                    Cprg.getComponent(0).setEnabled(false);
                    w_redni.setEnabled(false);
                    w_opis.requestFocus();
                    // A stored level above 2 disables every field and the OK button, so the form
                    // becomes view-only. For example, level 3 shows "Stavka ima status  3  !" in a
                    // FunDialog message dialog that is also given con and args.
                    if (Fun.myGetInt(rs, "kontrola") > 2)
                    {
                        w_poduzece.setEnabled(false);
                        w_program.setEnabled(false);
                        Cprg.getComponent(0).setEnabled(false);
                        w_redni.setEnabled(false);
                        w_opis.setEnabled(false);
                        w_status.setEnabled(false);
                        w_kontrola.setEnabled(false);
                        w_tip.setEnabled(false);
                        wok.setEnabled(false);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Zabrana ispravka !!)) "));
                        String ppp = "Stavka ima status  " + Fun.myGetInt(rs, "kontrola") + "  ! \n" + "Status je zabranjeno mjenjati ! ";
                        FunDialog.DaNe_Poruka_Dialog(null, ppp, con, args);
                    }
                } // end if rs.next
                else
                {
                    // The key fields stay editable here, so OK will run ins_slog, find no row and
                    // insert one.
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Chk misteriozno nestao :)) "));
                }
                rs.close();        
                stmt_read.close();        
            } catch (Exception sqle)
            {
                // Errors are only printed; the form is still built and shown.
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }         // end of catch
        } // kraj if args
    } // end of Mp20p01_1
    //-----------------------------------------------

    public void actionPerformed(ActionEvent e)
    { }

    //-----------------------------------------------
    //  cisti  data i postavlja na formu
    //-----------------------------------------------
    private boolean clear_data()
    {
        // Does not re-enable fields that the preload disabled, so after a locked preload the key
        // fields stay locked but cleared.
        w_poduzece.setValue(new Integer(0));
        w_program.setValue(new String(""));
        w_redni.setValue(new Integer(0));
        w_opis.setValue(new String(""));
        w_status.setValue(new Integer(0));
        w_kontrola.setValue(new Integer(0));
        w_tip.setText(new String(""));
        w_mjenjanje = 0;
        w_program.requestFocus();
        return true;
    }

    //-----------------------------------------------
    private boolean slijedeci()
    {
        // Keeps the company and program, clears the detail fields and asks donesi_redni for the
        // next ordinal. For example, right after inserting ordinal 5 as the current maximum, the
        // field shows 6.
        w_opis.setValue(new String(""));
        w_status.setValue(new Integer(0));
        w_kontrola.setValue(new Integer(0));
        w_tip.setText(new String(""));
        w_mjenjanje = 0;
        donesi_redni();
        w_opis.requestFocus();
        return true;
    }

//-----------------------------------------------
//  kontrola programa - obavezna polja
//-----------------------------------------------
    private boolean ctrl_program()
    {
        // ctrl_prg always returns true, so only the status checks can fail. The trimmed status
        // text must be exactly one character, so "" and "12" are both rejected with focus sent
        // back to w_status.
        if (!ctrl_prg())
        {
            return false;
        }
        if (w_status.getText().trim().length() == 0)
        {
            w_status.requestFocus();
            poruka.setText(Fun.Convert("Unos statusa kala je obavezan"));
            return false;
        }
        if (w_status.getText().trim().length() > 1)
        {
            w_status.requestFocus();
            poruka.setText(Fun.Convert("Status smije imati najvi{e 3 znamenke"));
            return false;
        }
        return true;
    } // end of ctrl programa

    //--------------------------------------------------------------------
//  dodatna kontrola programa - trenutno uvijek prolazi
//--------------------------------------------------------------------
    private boolean ctrl_prg()
    {
        return true;
    }
//-----------------------------------------------

    private boolean ins_slog()
    {
        // Probes the key to choose between update and insert. It returns true even when mje_data
        // or ins_data fail, because their results are ignored; false means only that the probe
        // itself threw.
        try
        {
            String sql = "select * from tchk where "
                    + " poduzece     = " + p_poduzece
                    + " and program  = ?"
                    + " and redni    = " + w_redni.getText()
                    + "";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_program.getText().trim());
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next())
            {
                mje_data();
            } else              // insetir_rec
            {
                ins_data();
            }
            stmt_read.close();        
            return true;
        } catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        } // end of catch
        return false;
    } // end of ins_slog
//-----------------------------------------------
//  Dodaje slog
//-----------------------------------------------

    private boolean ins_data()
    {
        try
        {
            // The seven placeholders match the column list in order. The company comes from
            // p_poduzece, and the program is bound from w_program's text as it stands.
            PreparedStatement stmt = con.prepareStatement(
                    "insert into tchk ("
                    + "  poduzece "
                    + ", program "
                    + ", redni "
                    + ", opis "
                    + ", status "
                    + ", kontrola "
                    + ", tip "
                    + ")"
                    + "values(?,?,?,?,?,?,?)");
            stmt.setInt(1, Integer.parseInt(p_poduzece));
            stmt.setString(2, w_program.getText());
            stmt.setInt(3, Integer.parseInt(w_redni.getText()));
            stmt.setString(4, w_opis.getText());
            // Integer.parseInt on non-numeric status or kontrola text throws into the catch below,
            // which only prints; poruka is left unchanged in that case.
            stmt.setInt(5, Integer.parseInt(w_status.getText()));
            stmt.setInt(6, Integer.parseInt(w_kontrola.getText()));
            stmt.setString(7, w_tip.getText());
            stmt.executeUpdate();
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci dodani");
            // After a successful insert, slijedeci moves the form on to the next ordinal for the
            // same program.
            slijedeci();
            return true;
        } catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        } // end of catch
        return false;
    } // end of ins_data
//-----------------------------------------------
//   uzima dosljedeci redni broj
//-----------------------------------------------

    private boolean donesi_redni()
    {
        try
        {
            // With no GROUP BY, the aggregate yields one row even when nothing matches. The result
            // then depends on what Fun.myGetInt returns for a NULL maximum; a maximum of 7 gives
            // 8.
            String sql = "select max(redni) from tchk where "
                    + " poduzece     = " + p_poduzece
                    + " and program  = ?"
                    + "";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_program.getText().trim());
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next())
            {
                int pom = Fun.myGetInt(rs, 1);
                w_redni.setValue(new Integer(pom + 1));
            } else
            {
                w_redni.setValue(new Integer(1));
            }
             stmt_read.close();        
             return true;
        } catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        } // end of catch
        return false;
    } // end of donesi_redni
//-----------------------------------------------
//  mjenja  data i postavlja na formu
//-----------------------------------------------

    private boolean mje_data()
    {
        try
        {
            // Changes only the non-key columns. Company and ordinal are pasted into the WHERE
            // text, and the trimmed program is bound as parameter 5 after the four SET values.
            PreparedStatement stmt = con.prepareStatement(
                    "update tchk  "
                    + "set opis       = ? "
                    + ", status     = ? "
                    + ", kontrola   = ? "
                    + ", tip    = ? "
                    + "  where          "
                    + "        poduzece  = " + p_poduzece
                    + " and program   = ? "
                    + "and redni     = " + w_redni.getText() + "");
            stmt.setString(1, w_opis.getText());
            stmt.setInt(2, Integer.parseInt(w_status.getText()));
            stmt.setInt(3, Integer.parseInt(w_kontrola.getText()));
            stmt.setString(4, w_tip.getText());
            stmt.setString(5, w_program.getText().trim());

            stmt.executeUpdate();
            // Unlike ins_data, it does not call slijedeci, so the form stays on the row that was
            // just updated.
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci promijenjeni");
             stmt.close();         

            return true;
        } catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            // Only the update path shows a red failure message; ins_data and ins_slog only print
            // their errors.
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Mijenjanje neuspje{no"));
        } // end of catch
        return false;
    } // end of mje_data
    //      uzima u obzir samo mjenjanje statusa 
    //--------------------------------------------------------------------
//         dodaje novu liniju za log
//--------------------------------------------------------------------

    public boolean dodaj_log_tekst(String tekst)
    {
        // Appends the text plus " \n " to the buffer chosen by status. Status 99, set when no row
        // was read, goes to Log_3 with every other value above 2; a negative status appends
        // nothing. Always returns true.
        if (status == 0)
        {
            Log_0 = Log_0 + tekst + " \n ";
        }
        if (status == 1)
        {
            Log_1 = Log_1 + tekst + " \n ";
        }
        if (status == 2)
        {
            Log_2 = Log_2 + tekst + " \n ";
        }
        if (status > 2)
        {
            Log_3 = Log_3 + tekst + " \n ";
        }
        return true;
    }
    //
    //-----------------------------------------------
    // funkcija za provjeru da li se nivo kontrole dopusta mjenjati
    //-----------------------------------------------

    public boolean Kontrola_ispravka(String program, int redni)
    {
        try
        {
            // An enabled w_program means no row was preloaded and locked, so the save goes ahead
            // unchecked. Only locked rows have their stored level read, not the value typed in the
            // form, so lowering w_kontrola does not skip the check for the same save.
            if (w_program.isEnabled ()){
                return true;
            }
            // Passed unchanged, as an empty string, to both password dialogs.
            String pom1 = "";
            String sql = "select  "
                    + "  t1.poduzece   "
                    + ",  t1.program    "
                    + ",  t1.redni      "
                    + ",  t1.opis       "
                    + ",  t1.status     "
                    + ",  t1.kontrola   "
                    + ",  t1.tip       "
                    + "  from tchk t1 "
                    + " where                "
                    + "poduzece = " + p_poduzece
                    + " and   program  = ? "
                    + " and   t1.redni = " + redni + " "
                    + "";
            Fun.MyDebug(sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, program);
            ResultSet rs = stmt_read.executeQuery();
            // Reset to 99 before the read, so a missing row leaves status at 99.
            status = 99;
            if (rs.next())
            {
                status = Fun.myGetInt(rs, "kontrola");
                // For program ABC, ordinal 3 and stored level 1, this logs "Setiram ABC redbr =3
                // dosadašnji status = 1" into Log_1.
                String tekst = "Setiram " + program + " redbr =" + redni + "  dosadašnji status = " + status;
                dodaj_log_tekst(tekst);
                //--------------------------------------------------------------------------------------------------
                //  kontrola prmijene statusa
                //--------------------------------------------------------------------------------------------------
                if (status > 2)         // zabranjeno mjenjanje
                {
                    poruka.setText("Zabranjeno mjenjanje !!");
                    poruka.setForeground(Color.RED);
                    return false;
                }
                if (status == 0)         // dopusteno mjenjanje
                {
                    return true;
                }
                //----------------------------------------
                //  dialog manager
                //----------------------------------------
                String[] par =
                {
                    "", "", "", "", "", "", "", "", "", "", "",
                    "", "", "", "", "", "", "", "", "", ""
                };
                // Of the 21 entries, only the first seven are filled: the six session values from
                // p_poduzece to p_status, then this class name in place of the operator.
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp20p01_1";

                // Level 1 opens DaNe_Kontrola_Dialog and level 2 opens DaNe_Kontrola_DialogS; each
                // dialog's yes-or-no answer becomes this method's result.
                Mp20p01_10 ppp = new Mp20p01_10(par);
                //  nivo kontrole = 1 * trazi obicni pass 
                if (status == 1)
                {
                    if (ppp.DaNe_Kontrola_Dialog(null, pom1))
                    {
                        return true;
                    } else
                    {
                        return false;
                    }         // end if 
                }

                //  nivo kontrole = 2 * trazi specijalni pass
                if (status == 2)
                {
                    if (ppp.DaNe_Kontrola_DialogS(null, pom1))
                    {
                        return true;
                    } else
                    {
                        return false;
                    }         // end if 
                }

//--------------------------------------------------------------------------------------------------
            } else
            {
                // Reached only when a locked row has vanished from the table; returning false
                // makes OK do nothing.
                Fun.MyDebug("Ovo se ne bi smijelo dogoditi - ne nađe chek=" + sql);
                return false;
            }
            // Reached only for a negative stored level, which falls through all branches and ends
            // in return false.
            rs.close();        stmt_read.close();        
        } catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        } // end of catch
        return false;
    } // end of Kontrola_ispravka

    //--------------------------------------------------
    //  main
    //--------------------------------------------------
    public static void main(String[] args) throws java.text.ParseException
    {
        // Fills the session fields before IniXml loads. If loading throws, the error is printed
        // and every opcije.get below falls back to "N/A".
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        try
        {
            IniXml.IniXml();
        } catch (Exception ep)
        {
            ep.printStackTrace();
        }
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A"); // Direktorij do pdf fileova
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); // Direktorij do baza
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); // Interni direktorij do pdfova
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");

        try
        {
//****************************************************************************************************************
//--------------------------------------------------------------------
//  Spajanje na bazu
//--------------------------------------------------------------------
            String databaseDriverName = dbDriver;
            // Loads the driver class named in the settings and stores the connection in con. On
            // failure con stays null, and the constructor's preload query then throws into its own
            // catch.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
//****************************************************************************************************************
        } catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        } // end of catch
        // The frame is built only after the connect attempt, because the constructor may read tchk
        // through con.
        JFrame frame = new Mp20p01_1(args);
        frame.addWindowListener(
                new WindowAdapter()
                {
                    public void windowClosing(WindowEvent e)
                    {
                        try
                        {
                            // Closes the shared connection when the window closes; any error,
                            // including a null con, is only printed.
                            con.close();               
                        } catch (Exception sqle)
                        {
                            sqle.printStackTrace();
                            System.out.println(sqle.getMessage());
                        } // end of catch
                    }
                });
//****************************************************************************************************************
        frame.setVisible(true);

//****************************************************************************************************************
    } // end of main
//--------------------------------------------------------------------

}         // end of public class Mp20p01_1
