/*
 * Shows one worker's twelve stored monthly averages read-only and lets the operator delete them.
 * The constructor takes eight positional arguments and loads settings through IniXml. It then
 * opens its own JDBC connection and fills the fields once through GetProsjek before laying out the
 * form. OK runs del_data inside a manual transaction on that connection, and del_data then blanks
 * the fields through clear_data. Izlaz and the title-bar close both close the connection and ask
 * the parent Od02p06 to refresh, so the connection in con is shared by every method and listener
 * for the frame's lifetime.
 */
package hr.obradex.od.od02p06;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Frame opened from Od02p06 through main(args, prnt); it holds that parent so it can call
 * pomrefresh when closing.
 */
public class Od02p06_3 extends MyJFrame {

    /**
     * Base name of the help PDF; the help button prefixes helpDirectory and a slash and appends
     * .pdf.
     */
    public	   String w_prghelp = "Od02p06_3";
    public	   String helpDirectory	   =  "";
    public	   String databaseDirectory=  "";
    public	   String sNameOfPdf	   =  "";
    public 	   String acrobatpath	   =  "";
    public 	   String pdfDirectory	   =  "";
    /**
     * JDBC settings read from IniXml in the constructor; a missing key leaves the literal N/A,
     * which then fails at Class.forName or getConnection inside the connect try block.
     */
    public 	   String  dbDriver = "";
    public 	   String  dbUrl = "";
    public 	   String  dbUser = "";
    public 	   String  dbPassword = "";
    /**
     * Opened in the constructor and closed by Izlaz or by the window close; the read query and the
     * delete transaction both run on it.
     */
    public Connection con;

    /**
     * The "0" and "" defaults are always replaced from args in the constructor; of these, only
     * p_poduzece and p_sifra reach the SQL here.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    public String p_sifra = "";

    /**
     * Status line; it must be created before GetProsjek runs, because a read error is written to
     * it.
     */
    JLabel poruka;
    /**
     * Caller frame; only its pomrefresh is used, when this frame closes.
     */
    Od02p06 parent;
    /**
     * Self reference so the anonymous listeners can hide and dispose the frame, where this would
     * mean the listener itself.
     */
    Od02p06_3 frame;
    public String werrmsg="";

    /**
     * Display fields: worker code, full name, and averages for months 01 to 12, filled from
     * columns imm01 to imm12; all are disabled below.
     */
    public JFormattedTextField  w_sifrad ;
    public JFormattedTextField  w_nazrad ;
    public JFormattedTextField  w_m01 ;
    public JFormattedTextField  w_m02 ;
    public JFormattedTextField  w_m03 ;
    public JFormattedTextField  w_m04 ;
    public JFormattedTextField  w_m05 ;
    public JFormattedTextField  w_m06 ;
    public JFormattedTextField  w_m07 ;
    public JFormattedTextField  w_m08 ;
    public JFormattedTextField  w_m09 ;
    public JFormattedTextField  w_m10 ;
    public JFormattedTextField  w_m11 ;
    public JFormattedTextField  w_m12 ;


    /**
     * args must hold at least eight entries, in the order company, level, warehouse, shop, year,
     * status, operator and worker code; a shorter array throws ArrayIndexOutOfBoundsException
     * before anything is built. The ParseException comes from the MaskFormatter pattern.
     */
    public Od02p06_3(String[] args, Od02p06 prnt) throws ParseException {

        // postavljamo naslov
        super.setTitle("Brisanje prosjeka za radnika");
        frame  =  this;
        parent =  prnt;

        p_poduzece    = args[0];
        p_nivo        = args[1];
        p_skladiste   = args[2];
        p_trgovina    = args[3];
        p_godina      = args[4];
        p_status      = args[5];
        p_operater    = args[6];
        p_sifra       = args[7];

        // A failed settings load is only printed; the get calls below then fall back to N/A.
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        helpDirectory	  =	  IniXml.opcije.get("helpDirectory",   "N/A");
        databaseDirectory   = IniXml.opcije.get("databaseDirectory",   "N/A");
        pdfDirectory	  =	  IniXml.opcije.get("pdfDirectory",     "N/A");
        acrobatpath	  =	  IniXml.opcije.get("acrobatpath",       "N/A");
        dbDriver	  =	  IniXml.opcije.get("dbDriver",    "N/A");
        dbUrl		  =	  IniXml.opcije.get("dbUrl",         "N/A");
        dbUser		  =	  IniXml.opcije.get("dbUser",        "N/A");
        dbPassword    =   IniXml.opcije.get("dbPassword",    "N/A");

        // CONNECT TO DATABASE
        try {
            String databaseDriverName = dbDriver;
            // Loading the driver class registers it with DriverManager, so getConnection can find
            // a driver for dbUrl.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        };

        // Title-bar close: the connection close and the parent refresh are wrapped separately, so
        // a failed close still lets the parent refresh.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try{
                    con.close();
                }catch(Exception e1){};
                try{
                    parent.pomrefresh();
                }catch(Exception e1){};
            }
        });

        // Code is a plain integer without grouping; averages get grouping and exactly two
        // decimals, so 1234.5 shows as 1,234.50 in an English locale, with separators following
        // the default locale.
        DecimalFormat f_sifra     = new DecimalFormat("###0");
        DecimalFormat prosjek     = new DecimalFormat("#,##0.00");
        // Fifty * positions, each accepting any character, so the name field holds at most 50
        // characters.
        MaskFormatter f_naziv    = new MaskFormatter("**************************************************");

        w_sifrad = new  JFormattedTextField(f_sifra);
        w_nazrad = new  JFormattedTextField(f_naziv);

        w_m01 = new  JFormattedTextField(prosjek);
        w_m02 = new  JFormattedTextField(prosjek);
        w_m03 = new  JFormattedTextField(prosjek);
        w_m04 = new  JFormattedTextField(prosjek);
        w_m05 = new  JFormattedTextField(prosjek);
        w_m06 = new  JFormattedTextField(prosjek);
        w_m07 = new  JFormattedTextField(prosjek);
        w_m08 = new  JFormattedTextField(prosjek);
        w_m09 = new  JFormattedTextField(prosjek);
        w_m10 = new  JFormattedTextField(prosjek);
        w_m11 = new  JFormattedTextField(prosjek);
        w_m12 = new  JFormattedTextField(prosjek);

        w_m01.setHorizontalAlignment(JTextField.RIGHT);
        w_m02.setHorizontalAlignment(JTextField.RIGHT);
        w_m03.setHorizontalAlignment(JTextField.RIGHT);
        w_m04.setHorizontalAlignment(JTextField.RIGHT);
        w_m05.setHorizontalAlignment(JTextField.RIGHT);
        w_m06.setHorizontalAlignment(JTextField.RIGHT);
        w_m07.setHorizontalAlignment(JTextField.RIGHT);
        w_m08.setHorizontalAlignment(JTextField.RIGHT);
        w_m09.setHorizontalAlignment(JTextField.RIGHT);
        w_m10.setHorizontalAlignment(JTextField.RIGHT);
        w_m11.setHorizontalAlignment(JTextField.RIGHT);
        w_m12.setHorizontalAlignment(JTextField.RIGHT);

        poruka = new JLabel(" ");
        // If no tprosrad row matches, the fields keep no value and show empty.
        GetProsjek(p_sifra);

        JLabel l_sifrad;
        JLabel l_m01;
        JLabel l_m02;
        JLabel l_m03;
        JLabel l_m04;
        JLabel l_m05;
        JLabel l_m06;
        JLabel l_m07;
        JLabel l_m08;
        JLabel l_m09;
        JLabel l_m10;
        JLabel l_m11;
        JLabel l_m12;

        l_sifrad  =  new JLabel("Šifra Radnika");
        l_m01  =  new JLabel("Za mj. 01");
        l_m02  =  new JLabel("Za mj. 02");
        l_m03  =  new JLabel("Za mj. 03");
        l_m04  =  new JLabel("Za mj. 04");
        l_m05  =  new JLabel("Za mj. 05");
        l_m06  =  new JLabel("Za mj. 06");
        l_m07  =  new JLabel("Za mj. 07");
        l_m08  =  new JLabel("Za mj. 08");
        l_m09  =  new JLabel("Za mj. 09");
        l_m10  =  new JLabel("Za mj. 10");
        l_m11  =  new JLabel("Za mj. 11");
        l_m12  =  new JLabel("Za mj. 12");

        l_sifrad.setLabelFor(w_sifrad);
        l_m01.setLabelFor(w_m01);
        l_m02.setLabelFor(w_m02);
        l_m03.setLabelFor(w_m03);
        l_m04.setLabelFor(w_m04);
        l_m05.setLabelFor(w_m05);
        l_m06.setLabelFor(w_m06);
        l_m07.setLabelFor(w_m07);
        l_m08.setLabelFor(w_m08);
        l_m09.setLabelFor(w_m09);
        l_m10.setLabelFor(w_m10);
        l_m11.setLabelFor(w_m11);
        l_m12.setLabelFor(w_m12);

        w_sifrad.setToolTipText("Šifra radnika");
        w_m01.setToolTipText("Prosjek za siječanj");
        w_m02.setToolTipText("Prosjek za veljaču");
        w_m03.setToolTipText("Prosjek za ožujak");
        w_m04.setToolTipText("Prosjek za travanj");
        w_m05.setToolTipText("Prosjek za svibanj");
        w_m06.setToolTipText("Prosjek za lipanj");
        w_m07.setToolTipText("Prosjek za srpanj");
        w_m08.setToolTipText("Prosjek za kolovoz");
        w_m09.setToolTipText("Prosjek za rujan");
        w_m10.setToolTipText("Prosjek za listopad");
        w_m11.setToolTipText("Prosjek za studeni");
        w_m12.setToolTipText("Prosjek za prosinac");

        w_sifrad.setColumns(4);
        w_nazrad.setColumns(14);

        w_m01.setColumns(5);
        w_m02.setColumns(5);
        w_m03.setColumns(5);
        w_m04.setColumns(5);
        w_m05.setColumns(5);
        w_m06.setColumns(5);
        w_m07.setColumns(5);
        w_m08.setColumns(5);
        w_m09.setColumns(5);
        w_m10.setColumns(5);
        w_m11.setColumns(5);
        w_m12.setColumns(5);

        // Every field is read-only; the form only shows what OK will delete.
        w_sifrad.setEnabled(false);
        w_nazrad.setEnabled(false);
        w_m01.setEnabled(false);
        w_m02.setEnabled(false);
        w_m03.setEnabled(false);
        w_m04.setEnabled(false);
        w_m05.setEnabled(false);
        w_m06.setEnabled(false);
        w_m07.setEnabled(false);
        w_m08.setEnabled(false);
        w_m09.setEnabled(false);
        w_m10.setEnabled(false);
        w_m11.setEnabled(false);
        w_m12.setEnabled(false);


        //poruka
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.green.darker());

        JPanel  textControlsPane = new JPanel();

        JButton wok  = new JButton("OK");
        // Button captions pass through Fun.Convert before display.
        JButton wcancel = new JButton(Fun.Convert("Izlaz"));
        JButton whelp   = new JButton(Fun.Convert("Pomo}"));

        // Alt+O, Alt+C and Alt+H trigger OK, Izlaz and help.
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

        // Auto-commit is switched off so the delete runs in one transaction that can be rolled
        // back. Because del_data catches its own exceptions, the rollback branch below is reached
        // only when setAutoCommit or commit itself throws.
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                poruka.setText(" ");
                try{
                    con.setAutoCommit(false);
                    del_data();
                    con.commit();
                }catch (Exception sqle) {
                    try{
                        con.rollback();
                        con.setAutoCommit(true);
                        System.out.println("rollback");
                        Fun.ErrDialog(null, sqle.getLocalizedMessage());
                    }catch(Exception e1){};
                }
                // Restores auto-commit on the success path too, so later statements on con commit
                // on their own.
                try{
                    con.setAutoCommit(true);
                }catch(Exception e1){};
            }
        });


        // invokeLater runs the close after the current button event has finished. dispose does not
        // fire windowClosing, so the listener above does not run again and the parent is refreshed
        // once.
        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        try{
                            con.close();
                        }catch(Exception e1){};
                        parent.pomrefresh();
                        frame.setVisible(false);
                        frame.dispose();
                    }
                });
            }
        });


        // Passes the help PDF path, for example helpDirectory followed by /Od02p06_3.pdf, as the
        // only element of the array given to Fun.run; failures are only printed.
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                String ppp[] = new String[1];
                ppp[0] =  helpDirectory+"/"+w_prghelp+".pdf";
                try{
                    Fun.run(ppp);
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
        });

        // GridLayout stretches the label across the 400 by 20 strip, so its centred text stays in
        // the middle of the form.
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(400,20));

        // XmFormLayout constraints keyed by the names used in add below; each name must match an
        // added component, and form means the container. Odd months form the left column with
        // fields aligned under w_sifrad, and even months start at the horizontal centre, with rows
        // 10 pixels apart. OK sits 8 pixels above the bottom and ends 20 pixels left of centre,
        // Izlaz and help follow 4 pixels apart, and the message strip sits 4 pixels above them.
        String[] constraints = {
                "l_sifrad.top=form.top+20", "l_sifrad.left=form.left+20",
                "w_sifrad.vcenter=l_sifrad.vcenter", "w_sifrad.left=l_sifrad.right+8",
                "w_nazrad.vcenter=l_sifrad.vcenter", "w_nazrad.left=w_sifrad.right+20","w_nazrad.right=form.right-20",
                "l_m01.top=l_sifrad.bottom+10",     "l_m01.left=l_sifrad.left",
                "w_m01.vcenter=l_m01.vcenter",     "w_m01.left=w_sifrad.left",
                "l_m02.left=form.hcenter",     "l_m02.vcenter=l_m01.vcenter",
                "w_m02.vcenter=l_m02.vcenter",     "w_m02.left=l_m02.right+8",

                "l_m03.top=l_m01.bottom+10",     "l_m03.left=l_m01.left",
                "w_m03.vcenter=l_m03.vcenter",     "w_m03.left=w_m01.left",
                "l_m04.left=l_m02.left",     "l_m04.vcenter=l_m03.vcenter",
                "w_m04.vcenter=l_m04.vcenter",     "w_m04.left=w_m02.left",

                "l_m05.top=l_m03.bottom+10",     "l_m05.left=l_m01.left",
                "w_m05.vcenter=l_m05.vcenter",     "w_m05.left=w_m01.left",
                "l_m06.left=l_m02.left",     "l_m06.vcenter=l_m05.vcenter",
                "w_m06.vcenter=l_m06.vcenter",     "w_m06.left=w_m02.left",

                "l_m07.top=l_m05.bottom+10",     "l_m07.left=l_m01.left",
                "w_m07.vcenter=l_m07.vcenter",     "w_m07.left=w_m01.left",
                "l_m08.left=l_m02.left",     "l_m08.vcenter=l_m07.vcenter",
                "w_m08.vcenter=l_m08.vcenter",     "w_m08.left=w_m02.left",

                "l_m09.top=l_m07.bottom+10",     "l_m09.left=l_m01.left",
                "w_m09.vcenter=l_m09.vcenter",     "w_m09.left=w_m01.left",
                "l_m10.left=l_m02.left",     "l_m10.vcenter=l_m09.vcenter",
                "w_m10.vcenter=l_m10.vcenter",     "w_m10.left=w_m02.left",

                "l_m11.top=l_m09.bottom+10",     "l_m11.left=l_m01.left",
                "w_m11.vcenter=l_m11.vcenter",     "w_m11.left=w_m01.left",
                "l_m12.left=l_m02.left",     "l_m12.vcenter=l_m11.vcenter",
                "w_m12.vcenter=l_m12.vcenter",     "w_m12.left=w_m02.left",

                "por.bottom=wcancel.top-4",  "por.hcenter=form.hcenter",
                "wok.bottom=form.bottom-8",     "wok.right=form.hcenter-20",
                "wcancel.bottom=wok.bottom",     "wcancel.top=wok.top",    "wcancel.left=wok.right+4",
                "whelp.bottom=wcancel.bottom",  "whelp.top=wcancel.top",  "whelp.left=wcancel.right+4"
        };

        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);

        // The names given here are the keys the constraint strings above refer to.
        textControlsPane.add("l_sifrad", l_sifrad);
        textControlsPane.add("w_sifrad", w_sifrad);
        textControlsPane.add("w_nazrad", w_nazrad);
        textControlsPane.add("l_m01", l_m01);
        textControlsPane.add("l_m02", l_m02);
        textControlsPane.add("l_m03", l_m03);
        textControlsPane.add("l_m04", l_m04);
        textControlsPane.add("l_m05", l_m05);
        textControlsPane.add("l_m06", l_m06);
        textControlsPane.add("l_m07", l_m07);
        textControlsPane.add("l_m08", l_m08);
        textControlsPane.add("l_m09", l_m09);
        textControlsPane.add("l_m10", l_m10);
        textControlsPane.add("l_m11", l_m11);
        textControlsPane.add("l_m12", l_m12);

        textControlsPane.add("w_m01", w_m01);
        textControlsPane.add("w_m02", w_m02);
        textControlsPane.add("w_m03", w_m03);
        textControlsPane.add("w_m04", w_m04);
        textControlsPane.add("w_m05", w_m05);
        textControlsPane.add("w_m06", w_m06);
        textControlsPane.add("w_m07", w_m07);
        textControlsPane.add("w_m08", w_m08);
        textControlsPane.add("w_m09", w_m09);
        textControlsPane.add("w_m10", w_m10);
        textControlsPane.add("w_m11", w_m11);
        textControlsPane.add("w_m12", w_m12);

        textControlsPane.add("por", por);
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);


        // Fixed 400 by 300 window, positioned by Fun.center.
        setContentPane(textControlsPane);
        textControlsPane.setPreferredSize(new Dimension(400, 300));
        setSize(400, 300);
        Fun.center(this);
    }

    /**
     * Deletes every tprosrad row for this company and the worker code loaded from p_sifra, then
     * blanks the form. Returns false and shows the error if the statement fails. The caller commits
     * either way.
     */
    private boolean del_data(){
        // Both keys are bound as strings, and every row for the pair is removed; a code with no
        // rows deletes nothing yet still reaches the success message.
        try{
           PreparedStatement stmt = con.prepareStatement(
                   "delete from tprosrad"
           +" where "
           +"      poduzece = ?"
           +" and sifrad   = ?");
            stmt.setString(1, p_poduzece);
            stmt.setString(2, p_sifra);
            stmt.executeUpdate();
            stmt.close();
            // After a delete the form shows code 0 and zero averages; a second OK still targets
            // p_sifra.
            clear_data();
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci brisani");
            return true;
         }catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           Fun.ErrDialog(null, sqle.getLocalizedMessage());
           return false;
         }
   }

    /**
     * Resets the display to code 0, a name of one space, and 0.0 for each month, which the average
     * format shows as 0.00. Always returns true.
     */
    private boolean clear_data() {

         w_sifrad.setValue(new Integer(0));
         w_nazrad.setValue(new String(" "));
         w_m01.setValue(new Double(0.00));    
         w_m02.setValue(new Double(0.00));
         w_m03.setValue(new Double(0.00));
         w_m04.setValue(new Double(0.00));
         w_m05.setValue(new Double(0.00));
         w_m06.setValue(new Double(0.00));
         w_m07.setValue(new Double(0.00));
         w_m08.setValue(new Double(0.00));
         w_m09.setValue(new Double(0.00));
         w_m10.setValue(new Double(0.00));
         w_m11.setValue(new Double(0.00));
         w_m12.setValue(new Double(0.00));
       
        return true;
    }

   /**
    * Fills the form from tprosrad for the given code within p_poduzece. The left join keeps the
    * averages row even when tradniko has no matching worker, and only the first returned row is
    * read.
    */
   private void GetProsjek(String sifra) {

       try
       {
            String sql= " select  "
            +"    t1.*, "
            +"    t2.prezime, "
            +"    t2.ime "
            +" from tprosrad t1 "
            +" left join tradniko t2 on "
            +"      t2.poduzece=t1.poduzece and "
            +"      t2.sifrad  =t1.sifrad "
            +" where "
            +"      t1.poduzece = ?"
            +" and t1.sifrad   = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            stmt_read.setString(2, sifra);

            ResultSet rs = stmt_read.executeQuery();

            if (rs.next())
            {
                w_sifrad.setValue(new Integer(Fun.myGetInt(rs,"sifrad")));
                // Name is surname, a space, then first name, each trimmed; a surname "A " and a
                // first name " B" give "A B".
                w_nazrad.setValue(Fun.myGetString(rs,"prezime").trim()+
                                  " "+
                                  Fun.myGetString(rs,"ime").trim());
                // Columns imm01 to imm12 fill months 01 to 12 in order.
                w_m01.setValue(new Double(Fun.myGetDouble(rs,"imm01")));
                w_m02.setValue(new Double(Fun.myGetDouble(rs,"imm02")));
                w_m03.setValue(new Double(Fun.myGetDouble(rs,"imm03")));
                w_m04.setValue(new Double(Fun.myGetDouble(rs,"imm04")));
                w_m05.setValue(new Double(Fun.myGetDouble(rs,"imm05")));
                w_m06.setValue(new Double(Fun.myGetDouble(rs,"imm06")));
                w_m07.setValue(new Double(Fun.myGetDouble(rs,"imm07")));
                w_m08.setValue(new Double(Fun.myGetDouble(rs,"imm08")));
                w_m09.setValue(new Double(Fun.myGetDouble(rs,"imm09")));
                w_m10.setValue(new Double(Fun.myGetDouble(rs,"imm10")));
                w_m11.setValue(new Double(Fun.myGetDouble(rs,"imm11")));
                w_m12.setValue(new Double(Fun.myGetDouble(rs,"imm12")));
            }
            stmt_read.close();
       } catch (Exception sqle) {
          poruka.setText("Greška kod čitanja prosjeka: "+sqle.getMessage());
       }
   }



    /**
     * Not the JVM entry point, since the extra parent parameter changes the signature; it builds
     * and shows the frame, and a ParseException is printed and shown in an error dialog.
     */
    public static void main (String args[],
                             Od02p06 prnt) {
        Od02p06_3 frm = null;
        try {
            frm =  new Od02p06_3(args, prnt);
            frm.setVisible(true);
        } catch (ParseException e) {
            e.printStackTrace();
            Fun.ErrDialog(null, e.getLocalizedMessage());
        };
    }

}
