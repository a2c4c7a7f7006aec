/*
 * Shows a parameter form for an invoice journal report and starts the report class with the chosen
 * values. main builds a launcher instance whose main_1 loads settings from IniXml, opens a JDBC
 * connection, reads a status flag from table tchk and writes it into args[8]. It then builds the
 * visible form from those args. The constructor fills the fields with defaults (start of the
 * current year to today, wide code ranges, the warehouse passed in args[2]) and shows the
 * warehouse range row only when that flag is 1. The print button packs the session values and
 * field texts into a 26-slot string array and hands it to Vp01p04_19.main.
 */
package hr.obradex.mpvp.vp01p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Serves both as launcher and as form: the instance built in main only opens the connection and
 * reads the flag, while the one built in main_1 is the one shown. Instance fields hold the session
 * values copied from args and the input fields that the button listeners read.
 */
public class Vp01p04_18 extends MyJFrame
        implements ActionListener {

    /**
     * Base name of the help PDF, so the help button opens helpDirectory/Vp01p04_18.pdf.
     */
    public String w_prghelp="Vp01p04_18";

    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    /**
     * JDBC settings from IniXml; each falls back to "N/A" when the option is absent, in which case
     * loading the driver in main_1 throws and con stays null.
     */
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = ""   ;
    public String dbPassword = "";
    /**
     * Opened only in main_1 on the launcher instance and closed when the shown frame closes;
     * read_chk uses it, so it must be opened first.
     */
    public Connection con ;
    public String naziv_cjenika = "";
    /**
     * Pattern for both date fields, so the text sent to the report in par[7] and par[8] follows it
     * (day/month/year with the default).
     */
    public String dateFormat = "dd/MM/yyyy";

    public JFrame frame;
    /**
     * Session values from args[0] to args[6]. The company code also goes into the tchk query and
     * to the combos, and p_skladiste must parse as an int because it seeds both warehouse fields.
     */
    public String p_poduzece="0";
    public String p_nivo="0";
    public String p_skladiste="0";
    public String p_trgovina="0";
    public String p_godina="0";
    public String p_status="0";
    public String p_operater="";
    public String w_filter="";

    /**
     * Red status line under the fields, set to a single blank after a report is launched.
     */
    protected JLabel poruka;
    public String werrmsg=" ";


    /**
     * Buyer code; its text is sent as both the lower and upper partner bound (par[11] and
     * par[12]), so the report gets a single partner.
     */
    public JFormattedTextField w_sifpart;
    public JFormattedTextField w_sifsklaod;
    public JFormattedTextField w_sifsklado;
    public JFormattedTextField w_datumod;
    public JFormattedTextField w_datumdo;
    public JFormattedTextField w_sifpromod;
    public JFormattedTextField w_sifpromdo;
    public TvrpromVpi_Combo Csifpromod;
    public TvrpromVpi_Combo Csifpromdo;

    public JFormattedTextField w_racod;
    public JFormattedTextField w_racdo;

    public Tpartner_Combo Csifpart;

    public static JComponent p_artikal;

    /**
     * Value 1 shows the warehouse range row; any other value hides it. The constructor parses it
     * from args[8], using 0 when that entry is missing or not a number, and main_1 overwrites it
     * through read_chk.
     */
    public int w_dali_skladiste=0;






    /**
     * Needs at least seven args, since args[0] to args[6] are read without checks; a missing
     * args[8] only leaves the warehouse row hidden, because that exception is caught.
     */
    public Vp01p04_18(String[] args)  {

        super.setTitle("Dnevnik faktura po vrsti robe");

        // A failed configuration load is only printed; the option reads below still run.
        try {
            IniXml.IniXml();
        }
        catch (Exception ep) {
            ep.printStackTrace();
        }

        helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
        dbDriver=IniXml.opcije.get("dbDriver","N/A");
        dbUrl=IniXml.opcije.get("dbUrl","N/A");
        dbUser=IniXml.opcije.get("dbUser","N/A");
        dbPassword=IniXml.opcije.get("dbPassword","N/A");
        dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");

        sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";

        p_poduzece = args[0];
        p_nivo =  args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        try {
            w_dali_skladiste = Integer.parseInt(args[8]);
        } catch(Exception sqle) {
            w_dali_skladiste = 0;

        }

        //Create formatters for all our fields
        DecimalFormat f_sifpart = new DecimalFormat("#####0");
        DecimalFormat f_sifskla = new DecimalFormat("###0");
        DecimalFormat f_sifprom = new DecimalFormat("###0");

        w_sifpart  	= new  JFormattedTextField(f_sifpart);
        w_sifsklaod = new  JFormattedTextField(f_sifskla);
        w_sifsklado = new  JFormattedTextField(f_sifskla);
        w_datumod	=  new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo	=  new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_sifpromod  	= new  JFormattedTextField(f_sifprom);
        w_sifpromdo  	= new  JFormattedTextField(f_sifprom);

        //Set values of all fields
        w_sifpart.setValue(new Integer(0));
        // Both warehouse bounds start at the session warehouse, so with the range row hidden the
        // report still receives that single warehouse. A non-numeric args[2] throws
        // NumberFormatException here and stops construction.
        w_sifsklaod.setValue(new Integer( Integer.parseInt(p_skladiste)));
        w_sifsklado.setValue(new Integer( Integer.parseInt(p_skladiste)));
        w_datumod.setValue(new Date());
        w_datumdo.setValue(new Date());
        w_sifpromod.setValue(new Integer(0));
        // Movement-type range starts as 0 through 9999; the invoice range below starts as 0
        // through 999999.
        w_sifpromdo.setValue(new Integer(9999));

        // Derives the start date from today: day of month becomes 1 and month index 0, giving 1
        // January of the current year with today's time of day. The time part is not visible,
        // because the dd/MM/yyyy format drops it.
        w_datumdo.setValue(new Date());
        GregorianCalendar dod = new GregorianCalendar();
        dod.setTime((Date) w_datumdo.getValue());
        dod.set(Calendar.DAY_OF_MONTH, 1);
        dod.set(Calendar.MONTH, 0);  //januar
        Date odset = new Date();
        odset.setTime(dod.getTimeInMillis());
        w_datumod.setValue(odset);

        Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);
        Csifpromod  = new TvrpromVpi_Combo(w_sifpromod,15,args[0]);
        Csifpromdo  = new TvrpromVpi_Combo(w_sifpromdo,15,args[0]);

        //Tell accessibility tools about label/component relationships
        JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za kupca "));
        JLabel w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladišta "));
        JLabel w_sifskladoLabel = new JLabel(Fun.Convert("Do skladišta"));
        JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
        JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
        JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
        JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));

        w_sifpartLabel.setLabelFor(w_sifpart);
        w_sifsklaodLabel.setLabelFor(w_sifsklaod);
        w_sifskladoLabel.setLabelFor(w_sifsklado);
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        w_sifpromodLabel.setLabelFor(w_sifpromod);
        w_sifpromdoLabel.setLabelFor(w_sifpromdo);


        w_sifpart.setToolTipText(Fun.Convert("Šifra kupca "));
        w_sifsklaod.setToolTipText(Fun.Convert("Od skladišta "));
        w_sifsklado.setToolTipText(Fun.Convert("Do skladišta "));
        w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
        w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
        w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
        w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));

        w_sifpart.setColumns(4);
        w_sifsklaod.setColumns(3);
        w_sifsklado.setColumns(3);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        w_sifpromod.setColumns(3);
        w_sifpromdo.setColumns(3);

        DecimalFormat f_racun = new DecimalFormat("#####0");


        // The invoice fields reuse the partner format #####0, which has no grouping separator, so
        // 999999 shows as 999999 and not with a thousands mark.
        w_racod = new  JFormattedTextField(f_sifpart);
        w_racod.setValue(new Integer(0));
        w_racod.setColumns(4);
        JLabel l_racod= new JLabel(Fun.Convert("Od računa"));
        w_racdo = new  JFormattedTextField(f_sifpart);
        w_racdo.setValue(new Integer(999999));
        w_racdo.setColumns(4);
        JLabel l_racdo= new JLabel(Fun.Convert("Do "));


        // The run of spaces gives the label an initial preferred width before any message is set.
        poruka =  new JLabel("                                       ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        //Put the text fields in a labeled container
        JPanel textControlsPane = new JPanel();


        GridBagLayout gridbag = new GridBagLayout();
        // A single constraints object is reused for every component. GridBagLayout.setConstraints
        // stores a copy, so changing c afterwards does not move components already added, and the
        // left inset of 5 applies to all of them.
        GridBagConstraints c = new GridBagConstraints();
        //Dodano zbog razmaka izmedju labele i podatka tako da podatak nebude ko² sa labelom
        c.insets.left=5;
        textControlsPane.setLayout(gridbag);

        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;      //reset to default
        c.weightx = 0.0;                       //reset to default
        c.weighty = 0.0;                       //reset to default


        // Row 1 is added only when the flag is 1. The warehouse fields exist either way, and their
        // text still goes to the report.
        if(w_dali_skladiste==1) {
            c.gridx = 0;
            c.gridy = 1;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_sifsklaodLabel, c);
            textControlsPane.add(w_sifsklaodLabel);

            c.gridx = 1;
            c.gridy = 1;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_sifsklaod, c);
            textControlsPane.add(w_sifsklaod);

            c.gridx = 2;
            c.gridy = 1;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_sifskladoLabel, c);
            textControlsPane.add(w_sifskladoLabel);

            c.gridx = 3;
            c.gridy = 1;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_sifsklado, c);
            textControlsPane.add(w_sifsklado);

        }

        // Rows are numbered 1, 3, 5, 7, 9 and 13; GridBagLayout gives empty rows no height, so the
        // gaps add no space and a hidden row 1 leaves no hole.
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumodLabel, c);
        textControlsPane.add(w_datumodLabel);

        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumod, c);
        textControlsPane.add(w_datumod);

        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth =1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdoLabel, c);
        textControlsPane.add(w_datumdoLabel);

        c.gridx = 3;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdo, c);
        textControlsPane.add(w_datumdo);

        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpartLabel, c);
        textControlsPane.add(w_sifpartLabel);

        c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpart, c);
        textControlsPane.add(w_sifpart);

        c.gridx = 2;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpart, c);
        textControlsPane.add(Csifpart);

        c.gridx = 0;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpromodLabel, c);
        textControlsPane.add(w_sifpromodLabel);

        c.gridx = 1;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpromod, c);
        textControlsPane.add(w_sifpromod);

        c.gridx = 2;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpromod, c);
        textControlsPane.add(Csifpromod);

        c.gridx = 3;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpromdoLabel, c);
        textControlsPane.add(w_sifpromdoLabel);

        c.gridx = 4;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpromdo, c);
        textControlsPane.add(w_sifpromdo);

        c.gridx = 5;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpromdo, c);
        textControlsPane.add(Csifpromdo);


        c.gridx = 0;
        c.gridy = 9;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_racod, c);
        textControlsPane.add(l_racod);

        c.gridx = 1;
        c.gridy = 9;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_racod, c);
        textControlsPane.add(w_racod);

        c.gridx = 2;
        c.gridy = 9;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_racdo, c);
        textControlsPane.add(l_racdo);

        c.gridx = 3;
        c.gridy = 9;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_racdo, c);
        textControlsPane.add(w_racdo);




        //Put everything together
        c.gridwidth = GridBagConstraints.REMAINDER; //last
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 13;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);


        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5,5,5,5)));



        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);

        leftPane.add(textControlsPane);

        JPanel buttonPane = new JPanel();
        final JButton wcancel = new JButton(Fun.Convert("Clear"));
        final JButton  whelp = new JButton(Fun.Convert("Pomoć"));
        final JButton wstampa1  = new JButton(Fun.Convert("Štampa"));
        final JButton wstampa2  = new JButton(Fun.Convert("Rek.PDV"));


        // Alt+H triggers help and Alt+P triggers print.
        whelp.setMnemonic(KeyEvent.VK_H);
        wstampa1.setMnemonic(KeyEvent.VK_P);

        // Builds the 26-entry array the report receives. Indexes 0 to 5 hold the session values, 6
        // the operator, and 7 to 17 the field texts; index 15 and 18 to 25 stay empty. getText
        // returns the text as displayed, so a value typed but not yet committed by the formatted
        // field is sent as typed.
        wstampa1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] par=	{"","","","","","","","","","",
                        "","","","","","","","","","",
                        "","","","","",""};

                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                // Replaced inside the try below, so par[6] ends up holding the operator.
                par[6] = "Vp01p04_1";

                try {
                    par[6] = p_operater;
                    par[7] = w_datumod.getText() ;
                    par[8] = w_datumdo.getText() ;
                    par[9] =  w_sifsklaod.getText() ;
                    par[10] = w_sifsklado.getText() ;
                    par[11] = w_sifpart.getText() ;
                    par[12] = w_sifpart.getText() ;
                    par[13] = w_sifpromod.getText() ;
                    par[14] = w_sifpromdo.getText() ;
                    par[16] = w_racod.getText() ;
                    par[17] = w_racdo.getText() ;


                    // The array is passed to Vp01p04_19.main through an instance. If that throws,
                    // the exception is printed and the message line is left unchanged, since it is
                    // only set after the call.
                    Vp01p04_19 myprg = new Vp01p04_19();
                    myprg.main(par);

                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));

                } catch(Exception ep) {
                    ep.printStackTrace();
                }
            }
        });
        wstampa2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] par=	{"","","","","","","","","","",
                        "","","","","","","","","","",
                        "","","","","",""};

                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Vp01p04_1";

                try {
                    par[6] = p_operater;
                    par[7] = w_datumod.getText() ;
                    par[8] = w_datumdo.getText() ;
                    par[9] =  w_sifsklaod.getText() ;
                    par[10] = w_sifsklado.getText() ;
                    par[11] = w_sifpart.getText() ;
                    par[12] = w_sifpart.getText() ;
                    par[13] = w_sifpromod.getText() ;
                    par[14] = w_sifpromdo.getText() ;
                    par[16] = w_racod.getText() ;
                    par[17] = w_racdo.getText() ;


                    Vp01p04_19a myprg = new Vp01p04_19a();
                    myprg.main(par);

                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));

                } catch(Exception ep) {
                    ep.printStackTrace();
                }
            }
        });
        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });

        // Hands helpDirectory/Vp01p04_18.pdf to Fun.run; a failure is only printed.
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] ppp={helpDirectory + "/" + w_prghelp + ".pdf"};
                try {
                    Fun.run(ppp);
                }
                catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        buttonPane.add(wstampa1);

        buttonPane.add(whelp);

        BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
        buttonPane.setLayout(leftBox1);


        //Put everything together
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(buttonPane);
        setContentPane(contentPane);
    }


    /**
     * Required by ActionListener; every button registers its own anonymous listener, and none
     * registers this frame, so this method does nothing.
     */
    public void actionPerformed(ActionEvent e)  {
    }


    /**
     * Needs at least nine args, because args[8] is written. Loads settings, opens the connection,
     * reads the flag, then builds and shows a new form from the same args; this instance stays
     * hidden and keeps the connection. The suppression covers Class.newInstance.
     */
    @SuppressWarnings("deprecation")
	public void main_1(String[] args) {



        p_poduzece = args[0];
        p_nivo =  args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        try {
            IniXml.IniXml();
        }
        catch (Exception ep) {
            ep.printStackTrace();
        }

        helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
        dbDriver=IniXml.opcije.get("dbDriver","N/A");
        dbUrl=IniXml.opcije.get("dbUrl","N/A");
        dbUser=IniXml.opcije.get("dbUser","N/A");
        dbPassword=IniXml.opcije.get("dbPassword","N/A");
        dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");

        sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
        try {
            String databaseDriverName = dbDriver;
            // Load the JDBC Driver
            Class.forName(databaseDriverName).newInstance();
            // Get a connection to the database
            String databaseUrl = dbUrl;
            con = DriverManager.getConnection(databaseUrl,
                    dbUser,dbPassword);

        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // read_chk must run after the connection is opened and before args[8] is set, because the
        // new form reads the flag only from args[8].
        read_chk();
        args[8]=""+w_dali_skladiste;
        //Create and set up the window.
        frame = new Vp01p04_18(args);

        // Closing the form closes the connection held by this launcher instance; when con is null,
        // the NullPointerException is caught and printed.
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {

                try { con.close();} catch(Exception  sqle){
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());

                }
            }
        });

        // Sets a fixed 1000 by 250 size, then centres the frame with Fun.center before it is made
        // visible.
        frame.setSize(1000, 250);
        Fun.center(frame);
        frame.setVisible(true);

    }

    /**
     * Reads the status column of the first row, by redni, in tchk for this company and program
     * Vp01p04_1 into w_dali_skladiste. With no row the flag keeps its value, and any error,
     * including a null con, is printed. It returns true in every case, and main_1 ignores the
     * result.
     */
    private boolean read_chk()  {

        try
        {
            // The company code is inserted into the SQL text unquoted, as a number.
            String sql = "select status from tchk"
                    +" where  poduzece     = " + p_poduzece
                    +" and program  = 'Vp01p04_1'"
                    +"  order by redni";

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            if (rs.next()) {
                // Only a status of 1 later shows the warehouse row; any other value hides it.
                w_dali_skladiste= (int) (Fun.myGetInt(rs,"status"));
            }
            rs.close();
            stmt_read.close();

        } catch(Exception  sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());

        }
        return true;

    }
    /**
     * Builds a first instance only to call main_1 on it. That instance's constructor already needs
     * args[0] to args[6], and main_1 then needs args[8] as well.
     */
    public static void main( String[] args   ) {


        Vp01p04_18 m = new Vp01p04_18(args);
        m.main_1(args);
    }
}
