/*
 * Shows a read-only table of contracts from the tug_registar table in a Swing frame and opens the
 * add, edit, delete, search, instalment and document-archive windows for the selected row. main
 * copies the context arguments into static fields, reads connection settings through IniXml and
 * opens the shared JDBC connection, then builds the frame. The constructor reads args[7]: 0
 * selects outgoing contracts and any other value selects incoming ones. It then loads rows with
 * getFileStats, which calls citajPartnera once per row for the partner name, and redovi_tablica
 * formats the columns. Every button first checks Autorizacija and then passes a positional String
 * array to the next program.
 */
package hr.obradex.uu.uu01p01;

import hr.obradex.button.arhiva.arhiva2_button;
import hr.obradex.button.delete.brisi_button;
import hr.obradex.button.dodaj.dodaj_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ispravak.ispravak_button;
import hr.obradex.button.trazi.trazi1_button;
import hr.obradex.dok.do02p01.Do02p01;
import hr.obradex.mpvp.vp03p10.Vp03p10;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * All state is static, so getFileStats, citajPartnera and redovi_tablica can run without an
 * instance, but only one register frame's data is held at a time.
 */
public class Uu01p01 extends MyJFrame
{

    /**
     * Base name of the help PDF that the help button opens from helpDirectory.
     */
    public static String w_prghelp = "Uu01p01";
    public static String helpDirectory = "";
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";

    /**
     * Filled by main from the IniXml options, which use "N/A" when a key is absent, and used once
     * to open con.
     */
    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";

    /**
     * Opened in main before the frame is built; getFileStats and citajPartnera both query through
     * it, and closing the window closes it.
     */
    public static Connection con;
    public static int wbrojac = 0;
    protected static JLabel poruka;

    /**
     * Context values copied from args[0..6] in main and passed on as the first six or seven
     * entries of every par array.
     */
    public static String p_poduzece = "0";
    public static String p_nivo = "0";
    public static String p_skladiste = "0";
    public static String p_trgovina = "0";
    public static String p_godina = "0";
    public static String p_status = "0";
    public static String p_operater = "";
    public static String w_prvi = "";
    public static String w_zadnji = "";

    /**
     * Extra SQL text appended after the company filter in getFileStats; it is cleared in main and
     * in the constructor.
     */
    public static String sql_where = "";
    public static String sql_where_tip = "";
    /**
     * This frame, passed to child windows and to Fun.Greska so they can refer back to it.
     */
    Uu01p01 f1;

    static JTable jt;

    /**
     * Column headers; each row Vector from getFileStats must hold eight values in this same order.
     */
    static Vector vnames;

    /**
     * Shared model that pomrefresh fills; the table built in the constructor starts with its own
     * model.
     */
    static DefaultTableModel _model = new DefaultTableModel();
    /**
     * Set from args[7] before the first query, so it decides both the title and the vrsta_ugovora
     * filter.
     */
    static int tip_ugovora = 1;

    public Uu01p01(String[] args)
    {

        // Any args[7] other than 0 gives the incoming title, so args needs at least eight entries.
        super.setTitle(Integer.parseInt(args[7]) == 0 ? "Registar izlaznih ugovora" : "Registar ulaznih ugovora");
        tip_ugovora = Integer.parseInt(args[7]);

        setSize(1060, 580);
        // Stores this frame in f1 before centring it.
        Fun.center(f1 = this);

        // Closes the shared connection when the user closes the register.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {

                try
                {
                    con.close();
                } catch (Exception sqle)
                {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());

                }
            }
        });

        // Must run after tip_ugovora is set above, because getFileStats builds its vrsta_ugovora
        // filter from it.
        Vector stats = getFileStats();
        vnames = new Vector();
        vnames.add(Fun.Convert("Šifra"));
        vnames.add(Fun.Convert("Klasa ugovora"));
        vnames.add(Fun.Convert("Partner"));
        vnames.add(Fun.Convert("Naziv partnera"));
        vnames.add(Fun.Convert("Ukupni iznos"));
        vnames.add(Fun.Convert("Predmet"));
        vnames.add(Fun.Convert("Početak"));
        vnames.add(Fun.Convert("Istek"));

        // Cells never enter edit mode, so changes go only through the dialogs, and a double click
        // reaches the mouse listener below.
        jt = new JTable(stats, vnames)
        {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean isCellEditable(int rowIndex, int mColIndex)
            {
                return false;
            }
        };
        // With auto-resize off, the widths from redovi_tablica hold. The visible columns add up to
        // 50+120+70+270+380+80+80 = 1050 pixels, inside the 1060-pixel frame.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);

        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        JTableHeader header = jt.getTableHeader();
        header.setFont(pomfont);

        // Runs after the table exists because it sets renderers and widths, then removes the
        // amount column from the view.
        redovi_tablica();
        JButton JB_dodavanje = new dodaj_button();
        JB_dodavanje.setFocusPainted(false);
        JB_dodavanje.setBorderPainted(false);
        JB_dodavanje.setMnemonic(KeyEvent.VK_D);

        JButton JB_ispravak = new ispravak_button();
        JB_ispravak.setBorderPainted(false);
        JB_ispravak.setFocusPainted(false);
        JB_ispravak.setMnemonic(KeyEvent.VK_I);

        JButton JB_brisi = new brisi_button();
        JB_brisi.setFocusPainted(false);
        JB_brisi.setBorderPainted(false);
        JB_brisi.setMnemonic(KeyEvent.VK_B);

        JButton JB_trazi = new trazi1_button();
        JB_trazi.setFocusPainted(false);
        JB_trazi.setBorderPainted(false);
        JB_trazi.setMnemonic(KeyEvent.VK_T);

        JButton JB_help = new help_button();
        JB_help.setFocusPainted(false);
        JB_help.setBorderPainted(false);
        JB_help.setMnemonic(KeyEvent.VK_H);

        JButton JB_rate = new JButton("R A T E");
        JB_rate.setPreferredSize(new Dimension(120, 40));
        JB_rate.setFont(new Font("sansserif", Font.BOLD, 18));
        JB_rate.setFocusPainted(false);
        JB_rate.setMnemonic(KeyEvent.VK_R);

        JButton JB_arhiva = new arhiva2_button();

        JB_arhiva.setFocusPainted(false);
        JB_arhiva.setBorderPainted(false);
        JB_arhiva.setMnemonic(KeyEvent.VK_A);

        JScrollPane jsp = new JScrollPane(jt);

        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // JPanel za ispis poruka
        JPanel p1 = new JPanel();
        p1.add(poruka, "Center");

        JPanel p = new JPanel();
        p.add(JB_dodavanje, "Center");
        p.add(JB_ispravak, "Center");
        p.add(JB_brisi, "Center");

        p.add(JB_help, "Center");
        p.add(JB_trazi, "Center");

        if (tip_ugovora == 0) /// Za rate nudimo samo izlazne ugovore
            p.add(JB_rate, "Center");

        p.add(JB_arhiva, "Center");

        JPanel p2 = new JPanel();
        JPanel p3 = new JPanel();

        BorderLayout border = new BorderLayout();
        p3.setLayout(border);
        p3.add(p, "North");
        p3.add(p2, "South");

        JPanel textControlsPane = new JPanel();
        // The table fills the form except for the bottom 100 pixels; the message label, the button
        // row and p3 are stacked below it, each 3 pixels below the previous one.
        String[] constraints =
        { "jsp.left=form.left", "jsp.right=form.right", "jsp.top=form.top", "jsp.bottom=form.bottom-100",
                "p1.left=form.left", "p1.right=form.right", "p1.top=jsp.bottom+3",
                "p.left=form.left", "p.right=form.right", "p.top=p1.bottom+3",
                "p3.left=form.left", "p3.right=form.right", "p3.top=p.bottom",
        };
        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);
        textControlsPane.add("jsp", jsp);
        textControlsPane.add("p1", p1);
        textControlsPane.add("p", p);
        textControlsPane.add("p3", p3);
        setContentPane(textControlsPane);

        sql_where = "";
        sql_where_tip = "";
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
            }
        });

        JB_dodavanje.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                // Positions 0-5 hold the context. Position 6 first holds the program name checked
                // by Autorizacija, and position 8 holds the contract type.
                String[] par =
                { "", "", "", "", "", "", "", "", "" };
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Uu01p01_1";
                par[8] = String.valueOf(tip_ugovora);
                // After a successful check, position 6 is replaced with the operator before the
                // dialog opens, so the child gets the operator and not the program name.
                if (Autorizacija.Autorizacija(par))
                {
                    try
                    {
                        par[6] = p_operater;
                        // Passes this frame to the add dialog and clears the message line
                        // afterwards.
                        Uu01p01_1.main(par, f1);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(""));

                    } catch (Exception ep)
                    {
                        ep.printStackTrace();
                    }
                } else
                {
                    Fun.Greska(f1);
                }
            } // actionPerformed
        }); // addActionListener

        JB_ispravak.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {

                // -1 means no row is selected, which leads to the prompt message instead of
                // opening the dialog.
                int yk = jt.getSelectedRow();

                String[] par =
                { "", "", "", "", "", "", "", "", "", "" };
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Uu01p01_1";
                par[8] = String.valueOf(tip_ugovora);

                if (Autorizacija.Autorizacija(par))
                {
                    try
                    {
                        if (yk > -1)
                        {
                            par[6] = p_operater;
                            // Model column 0 is the contract code (sifug_reg); it goes in par[7]
                            // so the dialog edits that record.
                            par[7] = jt.getModel().getValueAt(jt.getSelectedRow(), 0).toString();
                            Uu01p01_1.main(par, f1);
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert(""));
                        } else
                        {
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("Selektiraj ugovor za ispravak"));
                        }
                    } catch (Exception ep)
                    {
                        ep.printStackTrace();
                    }
                } else
                {
                    Fun.Greska(f1);
                }
            } // actionPerformed
        });

        JB_rate.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {

                // The instalment window needs the contract code, partner, amount and both dates
                // from the selected row, in positions 7 to 11.
                int yk = jt.getSelectedRow();
                String[] par =
                { "", "", "", "", "", "", "", "", "", "", "", "", "" };
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Uu01p01_2"; // plan otplate - rate
                if (Autorizacija.Autorizacija(par))
                {
                    try
                    {
                        if (yk > -1)
                        {
                            par[6] = p_operater;
                            // Since redovi_tablica removes model column 4 from the view, view
                            // indices 0 and 2 still mean code and partner, but view 5 and 6 mean
                            // the start and expiry dates (model 6 and 7).
                            par[7] = jt.getValueAt(yk, 0).toString(); // sifra ugovora
                            par[8] = jt.getValueAt(yk, 2).toString(); // sifra partnera
                            // The total amount is hidden in the view, so it is read from the model
                            // at index 4.
                            par[9] = jt.getModel().getValueAt(jt.getSelectedRow(), 4).toString(); // Ukupni iznos
                            par[10] = jt.getValueAt(yk, 5).toString(); // Datum pocetka
                            par[11] = jt.getValueAt(yk, 6).toString(); // Datum isteka

                            Uu01p01_2.main(par);
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert(""));
                        } else // if yk
                        {
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("Selektiraj jedan ugovor"));

                        }
                    } catch (Exception ep)
                    {
                        ep.printStackTrace();
                    }
                } else
                {
                    Fun.Greska(f1);
                }
            } // actionPerformed
        });

        JB_arhiva.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                // The archive view is authorized under this program's own name, and a failed check
                // shows a text message instead of calling Fun.Greska.
                int yk = jt.getSelectedRow();
                String[] par =
                { "", "", "", "", "", "", "", "", "", "" };
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Uu01p01"; // pregled

                if (Autorizacija.Autorizacija(par))
                {
                    try
                    {
                        if (yk > -1)
                        {
                            par[6] = p_operater;
                            // Position 7 holds one of two fixed codes, chosen by contract type,
                            // for Do02p01.
                            if (tip_ugovora == 0) // izlazni ugovori
                                par[7] = "860";
                            else
                                par[7] = "861"; // ulazni ugovori

                            // convertColumnIndexToView maps model columns 0 and 1 (code and
                            // contract class) to their current view positions, so the values stay
                            // correct even if the user reorders columns.
                            par[8] = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString();

                            par[9] = jt.getValueAt(yk, jt.convertColumnIndexToView(1)).toString();

                            Do02p01.main(par);
                        } else
                        {
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("Selektiraj dokument za pregled"));

                        }
                    } catch (Exception ep)
                    {
                        ep.printStackTrace();
                    }
                } else
                {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Niste autorizirani za pregled dokumenata"));
                }
            } // actionPerformed
        });

        JB_brisi.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                int yk = jt.getSelectedRow();
                String[] par =
                { "", "", "", "", "", "", "", "", "", "" };
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Uu01p01_3";
                if (Autorizacija.Autorizacija(par))
                {

                    try
                    {
                        if (yk > -1)
                        {
                            // The operator here comes from Vp03p10.w_operater, not p_operater.
                            par[6] = Vp03p10.w_operater;
                            par[7] = jt.getValueAt(yk, 0).toString();
                            Uu01p01_3.main(par, f1);
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert(""));
                        } else
                        {
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("Selektiraj ugovor za brisanje"));
                        }
                    } catch (Exception ep)
                    {
                        ep.printStackTrace();
                    }
                } else
                {
                    Fun.Greska(f1);

                }
            } // actionPerformed
        });

        JB_trazi.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                String[] par =
                { "", "", "", "", "", "", "" };

                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                // Authorized under the name Uu01p01_6, then opens Uu01p01_4 with the operator in
                // position 6.
                par[6] = "Uu01p01_6";

                if (Autorizacija.Autorizacija(par))
                {
                    try
                    {
                        par[6] = p_operater;
                        Uu01p01_4.main(par, f1);
                    } catch (Exception ep)
                    {
                        ep.printStackTrace();
                    }
                } else
                {
                    Fun.Greska(f1);
                }
            } // actionPerformed
        });

        JB_help.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                // Builds the path helpDirectory/Uu01p01.pdf and passes it to Fun.run as a
                // one-element array.
                String[] ppp =
                { helpDirectory + "/" + w_prghelp + ".pdf" };
                try
                {
                    Fun.run(ppp);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

            } // actionPerformed
        });

        jt.addMouseListener(new MouseAdapter()
        {

            @Override
            public void mouseClicked(MouseEvent evt)
            {

                // A double click goes through the edit button, so it runs the same authorization
                // and selection checks.
                if (evt.getClickCount() == 2)
                {
                    JB_ispravak.doClick();
                }
            }
        });
    }

    // -----------------------------------------------------
    // Direktno kontaktiranje s bazom podataka
    // -----------------------------------------------------
    public static Vector getFileStats()
    {

        // Returns one Vector per contract, newest code first, or null if any step throws. Each row
        // holds code, contract class, partner code, partner name, amount, subject, start date and
        // expiry date.
        try
        {

            // Type 0 lists vrsta_ugovora 0 and any other type lists vrsta_ugovora 1.
            if (tip_ugovora == 0)
                sql_where_tip = " and vrsta_ugovora =  0 ";
            else
                sql_where_tip = " and vrsta_ugovora =  1 ";

            // The query also selects vrsta_ugovora, vrsta_postupka and napomena, which the row
            // does not use. sql_where and the type filter are appended as raw text after the
            // company condition.
            String sql = "select    sifug_reg     ,     sifra_ugovora ,     vrsta_ugovora ,     sifpart       ,     ukupni_iznos  ,     vrsta_postupka,     predmet       ,     napomena      ,     datum_poc     ,     datum_isteka      from tug_registar   where poduzece="
                    + p_poduzece + " " + sql_where + sql_where_tip + " order by sifug_reg desc";

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            wbrojac = 200;
            Vector results = new Vector();
            Vector red = null;
            // Codes and the partner code are stored as Integer and the amount as Double, so the
            // model keeps their types.
            while (rs.next())
            {
                red = new Vector();

                red.add(Integer.valueOf(Fun.myGetInt(rs, "sifug_reg")));

                red.add(Fun.myGetString(rs, "sifra_ugovora"));

                red.add(Integer.valueOf(Fun.myGetInt(rs, "sifpart")));

                // Runs a separate query for each row, so loading time grows with the number of
                // contracts.
                red.add(citajPartnera(Fun.myGetInt(rs, "sifpart")));

                red.add(Double.valueOf(Fun.myGetDouble(rs, "ukupni_iznos")));

                red.add(Fun.myGetString(rs, "predmet"));

                try
                {
                    // Promjenit format datuma iz 2007-11-20 u 20.11.2007

                    String novi_datum = "    -  -  ";
                    try
                    {
                        // Reads yyyy-MM-dd by position: year from characters 0-3, month from 5-6,
                        // and the day from everything after index 7. A null or too-short value
                        // throws, and the placeholder is kept.
                        String ddd = Fun.myGetString(rs, "datum_poc");
                        String dday = ddd.substring(8);
                        String dmonth = ddd.substring(5, 7);
                        String dyear = ddd.substring(0, 4);
                        novi_datum = dday + "." + dmonth + "." + dyear;
                    } catch (Exception sqlf)
                    {
                        novi_datum = "    -  -  ";
                    }

                    red.add(novi_datum);

                    // Reset before the expiry date so that a failed parse cannot carry over the
                    // start date.
                    novi_datum = "    -  -  ";
                    try
                    {
                        String ddd = Fun.myGetString(rs, "datum_isteka");
                        String dday = ddd.substring(8);
                        String dmonth = ddd.substring(5, 7);
                        String dyear = ddd.substring(0, 4);
                        novi_datum = dday + "." + dmonth + "." + dyear;
                    } catch (Exception sqlf)
                    {
                        novi_datum = "    -  -  ";
                    }
                    red.add(novi_datum);

                } catch (Exception sqlf)
                {

                    // Reached only if adding to the row fails. It adds two question-mark values so
                    // the row still has eight entries.
                    red.add("???????");
                    red.add("???????");
                }

                results.add(red);
            }
            rs.close();
            stmt_read.close();
            return results;
        } catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            // Callers get null, not an empty Vector, when the query fails.
            return null;
        }
    }

    /**
     * Returns nazpart1 of the first tpartner row that matches the partner code and the current
     * company. It returns an empty string when nothing matches or when the query throws
     * SQLException.
     */
    private static String citajPartnera(int sifPart)
    {

        String rezultat = "";

        try
        {
            String sql = " select * from tpartner  where sifpart = " + sifPart + " and poduzece = " + p_poduzece;

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            // Only the first match is read; any further rows are ignored.
            if (rs.next())
            {
                rezultat = Fun.myGetString(rs, "nazpart1");
            }
            rs.close();
            stmt_read.close();

        } catch (SQLException e)
        {
            e.printStackTrace();
            System.out.println(e.getMessage());
        }
        return rezultat;
    }

    /**
     * Reloads the register from the database into the shared model and reapplies column
     * formatting. It is public so code holding this frame through f1 can refresh the list.
     */
    public void pomrefresh()
    {

        String[] par =
        { "", "", "", "", "", "", "" };

        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = p_operater;

        Vector pom = getFileStats();

        // Replaces both data and headers in _model, then installs it. JTable rebuilds its columns
        // from the model here, which drops the earlier renderers and widths.
        _model.setDataVector(pom, vnames);
        jt.setModel(_model);
        // Must follow setModel, because the rebuilt columns include the amount column again and
        // have default widths.
        redovi_tablica();
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(""));
    }

    /**
     * Sets the multi-line header renderer, widths and alignment for all eight model columns, then
     * hides the amount column. It assumes exactly eight columns are present.
     */
    public static void redovi_tablica()
    {
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

        // One renderer instance is shared by every header.
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while (enum1.hasMoreElements())
        {
            ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
        }

        jt.getColumnModel().getColumn(0).setPreferredWidth(50);
        jt.getColumnModel().getColumn(1).setPreferredWidth(120);
        jt.getColumnModel().getColumn(2).setPreferredWidth(70);
        jt.getColumnModel().getColumn(3).setPreferredWidth(270);
        // The amount column gets width 0 and is then removed from the view below; its value stays
        // in the model for the instalment button.
        jt.getColumnModel().getColumn(4).setPreferredWidth(0);
        jt.getColumnModel().getColumn(5).setPreferredWidth(380);

        jt.getColumnModel().getColumn(6).setPreferredWidth(80);
        jt.getColumnModel().getColumn(7).setPreferredWidth(80);

        DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
        renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

        DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

        // Renderers are assigned by model position before the removal. Afterwards view indices 4
        // to 6 show model columns 5 to 7.
        TableColumn namecol0 = jt.getColumnModel().getColumn(0);
        namecol0.setCellRenderer(renderer_center);
        TableColumn namecol1 = jt.getColumnModel().getColumn(1);
        namecol1.setCellRenderer(renderer_center);

        TableColumn namecol2 = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(renderer_right);

        TableColumn namecol3 = jt.getColumnModel().getColumn(3);
        namecol3.setCellRenderer(renderer_left);

        TableColumn namecol4 = jt.getColumnModel().getColumn(4);
        namecol4.setCellRenderer(renderer_center);

        TableColumn namecol5 = jt.getColumnModel().getColumn(5);
        namecol5.setCellRenderer(renderer_center);

        TableColumn namecol6 = jt.getColumnModel().getColumn(6);
        namecol6.setCellRenderer(renderer_center);

        // After this column's renderer is set, view column 4 (total amount) is removed, leaving
        // seven visible columns.
        TableColumn namecol7 = jt.getColumnModel().getColumn(7);
        namecol7.setCellRenderer(renderer_center);

        // Ukupni iznos ostaje u modelu, ali se ne prikazuje
        jt.removeColumn(jt.getColumnModel().getColumn(4));
    }

    /**
     * Expects at least eight arguments: positions 0-6 are the context and operator, and position 7
     * is the contract type read by the constructor.
     */
    public static void main(String[] args)
    {

        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        try
        {

            try
            {
                // A failure here is only printed. The lookups below then run against whatever
                // IniXml.opcije holds.
                IniXml.IniXml();
            } catch (Exception ep)
            {
                ep.printStackTrace();
            }

            helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
            databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
            pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
            acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
            dbDriver = IniXml.opcije.get("dbDriver", "N/A");
            dbUrl = IniXml.opcije.get("dbUrl", "N/A");
            dbUser = IniXml.opcije.get("dbUser", "N/A");
            dbPassword = IniXml.opcije.get("dbPassword", "N/A");
            try
            {
                String databaseDriverName = dbDriver;
                // Loads the configured JDBC driver class before asking DriverManager for a
                // connection. If this fails, con stays unset and only the stack trace is printed.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

            } catch (Exception sqle)
            {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());

            }

            sql_where = "";
            sql_where_tip = "";
            // The filters are cleared before the frame is built, so the first load shows every
            // contract of the selected type for the company.
            Uu01p01 tf = new Uu01p01(args);
            tf.addWindowListener(new WindowAdapter()
            {
                public void windowClosing(WindowEvent e)
                {
                    try
                    {
                        con.close();
                    } catch (Exception sqle)
                    {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());

                    }

                }
            });
            // The frame appears only after the table has been loaded and formatted in the
            // constructor.
            tf.setVisible(true);
        } catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    } // main
}
