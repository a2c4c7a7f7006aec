/*
 * Collects filter values for a report in a Swing form and, when the print button is pressed,
 * passes them as a twenty-element string array to Vp06p04_6.main. Static main builds an instance
 * and calls main_1 on it. main_1 loads settings through IniXml, opens a JDBC connection, reads a
 * display flag from table tchk with read_chk and writes it into args[8]. It then builds a second
 * instance that becomes the visible window, whose constructor uses that flag to decide whether the
 * warehouse range row is laid out. The connection belongs to the launching instance and is closed
 * from the window's close box.
 */
package hr.obradex.mpvp.vp06p04;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * One class plays two roles: the instance that runs main_1 holds the configuration and the
 * connection, while the instance it constructs holds the input fields and buttons the user sees.
 */
public class Vp06p04_10 extends MyJFrame implements ActionListener {
    public String w_prghelp = "Vp06p04_10";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    /**
     * Opened in main_1 and used by read_chk; it stays null if opening fails, and it is closed by
     * the window listener added in main_1.
     */
    public Connection con;
    public String naziv_cjenika = "";
    /**
     * The constructor reads this during field setup, so a freshly constructed frame always uses
     * this initial pattern; the value main_1 reads from the settings lands only on the launching
     * instance.
     */
    public String dateFormat = "dd/MM/yyyy";
    public JFrame frame;
    /**
     * The p_ fields are string copies of args[0] to args[6]. p_skladiste must parse as an int
     * because the constructor seeds both warehouse fields from it without catching the exception.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    public String w_filter = "";
    /**
     * Red message line under the fields; the print handler blanks it after the report call returns
     * normally.
     */
    protected JLabel poruka;
    public String werrmsg = " ";
    public JFormattedTextField w_sifpart;
    public JFormattedTextField w_sifsklaod;
    public JFormattedTextField w_sifsklado;
    public JFormattedTextField w_datumod;
    public JFormattedTextField w_datumdo;
    public JFormattedTextField w_sifpromod;
    public JFormattedTextField w_sifpromdo;
    public TvrpromVpi_Combo Csifpromod;
    public TvrpromVpi_Combo Csifpromdo;
    public Tpartner_Combo Csifpart;
    public static JComponent p_artikal;
    public JCheckBox b_donos;
    /**
     * A value of 1 puts the warehouse row on the form, and any other value hides it. The
     * constructor takes it from args[8], and main_1 fills args[8] from read_chk before building
     * the frame.
     */
    public int w_dali_skladiste = 0;

    /**
    * Vp06p04_10 class
    * Frame for selecting the parameters of the offer recapitulation report.
    * 
    * @param args String[] Arguments passed into the class.
     */
    public Vp06p04_10(String[] args) {
        //Set new title for application.
        super.setTitle("Rekapitulacija ponuda");
        //Variables stored in arguments.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        try {
            // Any failure here, including an args array shorter than nine or non-numeric text,
            // falls back to 0 and hides the warehouse fields.
            w_dali_skladiste = Integer.parseInt(args[8]);
        } catch (Exception sqle) {
            w_dali_skladiste = 0;
        }
        // These patterns have no grouping separator, so the numeric texts handed to the report are
        // plain digits, for example 12345 rather than 12,345.
        DecimalFormat f_sifpart = new DecimalFormat("#####0");
        DecimalFormat f_sifskla = new DecimalFormat("###0");
        DecimalFormat f_sifprom = new DecimalFormat("###0");
        w_sifpart = new JFormattedTextField(f_sifpart);
        w_sifsklaod = new JFormattedTextField(f_sifskla);
        w_sifsklado = new JFormattedTextField(f_sifskla);
        w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_sifpromod = new JFormattedTextField(f_sifprom);
        w_sifpromdo = new JFormattedTextField(f_sifprom);
        w_sifpart.setValue(new Integer(0));
        // Both ends of the warehouse range start at the caller's warehouse. When the row is
        // hidden, the report still receives this one-warehouse range.
        w_sifsklaod.setValue(new Integer(Integer.parseInt(p_skladiste)));
        w_sifsklado.setValue(new Integer(Integer.parseInt(p_skladiste)));
        w_datumod.setValue(new Date());
        w_datumdo.setValue(new Date());
        w_sifpromod.setValue(new Integer(0));
        // The transaction-code range starts wide, from 0 to 9999, so nothing is filtered out until
        // the user narrows it.
        w_sifpromdo.setValue(new Integer(9999));
        w_datumdo.setValue(new Date());
        //
        // postavi stavke datuma u gregorijanski kalendar
        //
        GregorianCalendar dod = new GregorianCalendar();
        // The from-date is derived from the to-date, which is today. Setting the day to 1 and the
        // month index to 0 keeps the year and time of day, so the default span runs from the start
        // of the current year to today.
        dod.setTime((Date)w_datumdo.getValue());
        // postavi kalendar na prvi dan u mjesecu
        dod.set(Calendar.DAY_OF_MONTH, 1);
        // i na prvi mjesec - datum od kojeg pocinje izbor je pocetak godine
        dod.set(Calendar.MONTH, 0);
        // A new Date built from the calendar's milliseconds gives the from-field its own value,
        // separate from the to-field's Date.
        Date odset = new Date();
        odset.setTime(dod.getTimeInMillis());
        w_datumod.setValue(odset);
        Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
        // args[0] is the same value as p_poduzece, so all three combos get the company code.
        Csifpromod = new TvrpromVpi_Combo(w_sifpromod, 15, args[0]);
        Csifpromdo = new TvrpromVpi_Combo(w_sifpromdo, 15, args[0]);
        b_donos = new JCheckBox();
        String W_vlasnik = "VLASNIK PARTNERA";
        JLabel b_donosLabel = new JLabel(Fun.Convert(W_vlasnik));
        b_donosLabel.setLabelFor(b_donos);
        b_donos.setToolTipText(Fun.Convert("Da li da od}tampa za vlasnika partnera ?"));
        b_donos.setSelected(false);
        JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za kupca "));
        JLabel w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladi\u0161ta "));
        JLabel w_sifskladoLabel = new JLabel(Fun.Convert("Do skladi\u0161ta"));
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
        w_sifpart.setToolTipText(Fun.Convert("\u0160ifra kupca "));
        w_sifsklaod.setToolTipText(Fun.Convert("Od skladi\u0161ta "));
        w_sifsklado.setToolTipText(Fun.Convert("Do skladi\u0161ta "));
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
        // The run of spaces gives the message label a starting width, so text set later has room
        // without the layout first sizing it to nothing.
        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // One constraints object is reused for every component. setConstraints stores a copy, so
        // later changes to c do not move components already placed, while inset, anchor and fill
        // carry over.
        c.insets.left = 5;
        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE; //reset to default
        c.weightx = 0.0; //reset to default
        c.weighty = 0.0;
        //
        // skladista se prikazuju samo ako je ukljuceno u parametrima
        //
        if (w_dali_skladiste == 1) {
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
        // Rows 1, 3, 5, 7, 8 and 13 leave gaps, but GridBagLayout gives empty rows no height. The
        // gaps add no space, and when the warehouse row is skipped the date row sits at the top.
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
        c.gridwidth = 1;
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
        // The to-code group fills columns 3 to 5 of row 7, so this row is wider than the
        // four-column rows above it.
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
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_donosLabel, c);
        textControlsPane.add(b_donosLabel);
        c.gridx = 1;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_donos, c);
        textControlsPane.add(b_donos);
        // REMAINDER with CENTER lets the message span every column of its row and sit in the
        // middle.
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 13;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                                                                      BorderFactory.createEmptyBorder(5,
                                                                                                      5,
                                                                                                      5,
                                                                                                      5)));
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
        JPanel p = new JPanel();
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
        JButton wstampa1 = new JButton(Fun.Convert("\u0160tampa"));
        whelp.setMnemonic(KeyEvent.VK_H);
        wstampa1.setMnemonic(KeyEvent.VK_P);
        // Builds the report arguments from the frame's fields at the moment of the click. The
        // values are not validated here; the report program receives them as text.
        wstampa1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {

                    String[] par = { "", "", "", "", "", "", "", "", "", "", "",
                                     "", "", "", "", "", "", "", "", "" };

                    par[0] = p_poduzece;
                    par[1] = p_nivo;
                    par[2] = p_skladiste;
                    par[3] = p_trgovina;
                    par[4] = p_godina;
                    par[5] = p_status;
                    par[6] = "Vp01p06_1";
                    try {
                        par[6] = p_operater;
                        // getText returns the text as displayed, so the dates go in the field's
                        // dd/MM/yyyy form and numbers go in exactly as typed, even if not yet
                        // committed to the field's value.
                        par[7] = w_datumod.getText();
                        par[8] = w_datumdo.getText();
                        par[9] = w_sifsklaod.getText();
                        par[10] = w_sifsklado.getText();
                        // par[11] and par[12] both carry the one customer code entered, which is 0
                        // by default.
                        par[11] = w_sifpart.getText();
                        par[12] = w_sifpart.getText();
                        par[13] = w_sifpromod.getText();
                        par[14] = w_sifpromdo.getText();
                        // The owner checkbox becomes "1" or "0" in par[15]; par[16] to par[19]
                        // stay empty strings.
                        if (b_donos.isSelected()) {
                            par[15] = "1";
                        } else {
                            par[15] = "0";
                        }
                        // If the report call throws, the stack trace is printed and the message
                        // line is left as it was.
                        Vp06p04_6 myprg = new Vp06p04_6();
                        myprg.main(par);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    } catch (Exception ep) {
                        //Print stack trace
                        ep.printStackTrace();
                    }
                } //actionPerformed(ActionEvent e)
            });
        //
        // Cancel button has no action and is not placed on the form.
        //
        wcancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                } //public void actionPerformed(ActionEvent e)
            }); // cancel        
        //
        // Button - get instructions.
        //
        whelp.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Help is the PDF named after w_prghelp inside helpDirectory. helpDirectory is
                    // set by main_1, on its own instance and on the frame it creates.
                    String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

                    try {
                        // Fun.run gets a one-element array holding the help PDF path; any
                        // exception is only printed.
                        Fun.run(ppp);
                    } catch (Exception ex) {
                        //Print stack trace
                        ex.printStackTrace();
                    }
                }
            }); //getinstructions 
        //
        // p - contains control buttons.
        //
        p.add(wstampa1);
        p.add(whelp);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);
    }

    //Response to actionPerformed event(s).
    public void actionPerformed(ActionEvent e) {
    }
    
    //------------------------------------------------------------------------
    // READ_CHK Ocitaj CHECKBOX parametre programa Vp01p04_1
    //------------------------------------------------------------------------
    private  boolean read_chk(){
        // Only the first row in redni order is used. With no matching row, w_dali_skladiste keeps
        // its value. If con is null, the resulting exception is caught and printed the same way.
        // The method returns true on every path, and main_1 ignores the result.
        try { 
                        String sql ="select status from tchk where  poduzece     = ?" +
                                    " and program  = 'Vp01p04_1'  order by redni";
                	// pripremi upit
                	PreparedStatement stmt_read = con.prepareStatement(sql);
                	stmt_read.setString(1, p_poduzece);
                    ResultSet rs = stmt_read.executeQuery();
                    if (rs.next()) {
                                        w_dali_skladiste = Fun.myGetInt(rs,"status");
                    } // if close
                	// close statement	
                	rs.close();
                	stmt_read.close();
                }
                catch (Exception sqle) {
                 	sqle.printStackTrace();
                    	System.out.println(sqle.getMessage()); 
                }
        return true;
    } //read_chk   
    

    //Main method.
    
    public void main_1(String[] args) {

        //Variables stored in arguments.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        try {
            // A failure to load settings is only printed, and the option reads below still run.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        // Each option is read with a fallback passed as the second argument: "N/A" for paths and
        // connection settings, and the standard pattern for dateFormat.
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        //	
        //	Nastavljam sa poziv prozora
        //
        // Definiram jos ime pdf file-a
        //
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
        // Otvaram vezu na zadanu bazu==========================
        try {
                String databaseDriverName = dbDriver; 
                // The driver class is loaded by name so JDBC can find it for getConnection. A
                // missing class, such as the "N/A" fallback, ends in the catch below and leaves
                // con null.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage()); 
        }
    // procitaj chk
    read_chk();
    // The order matters: read_chk needs the connection opened above, and args[8] must hold its
    // result before the constructor reads it to decide the layout. args needs at least nine
    // elements, or this assignment throws an uncaught ArrayIndexOutOfBoundsException.
    args[8] = w_dali_skladiste+"";
        //Create and set up the window.
        frame = new Vp06p04_10(args);
        ((Vp06p04_10) frame).helpDirectory = helpDirectory;
        //close the database connection on close box
        frame.addWindowListener(new WindowAdapter() {
                // This anonymous class belongs to the launching instance, so con here is the
                // connection main_1 opened. Only the close box triggers windowClosing, so the
                // connection is not closed if the frame is disposed another way.
                public void windowClosing(WindowEvent e) {
                try { 
                con.close(); 
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage()); 
            }
                }
            });
        // The size is set before Fun.center, so centering works with the final dimensions.
        frame.setSize(1000, 250);
        Fun.center(frame);
        frame.setVisible(true);

    }

    /** 
    * Create the GUI and show it.
    * 
    * @param args String[] Arguments passed into the class.
    */
    public static void main(String[] args) {
        // This constructor call builds a full set of components that is never shown; main_1 then
        // constructs the visible frame from the same args array, after changing args[8].
        Vp06p04_10 m = new Vp06p04_10(args);
        m.main_1(args);
    }

}
