package hr.obradex.od.od12p37;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tpodnos_Combo;
import hr.obradex.util.Tradniko_Combo;
import hr.obradex.util.Tvrsizv_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Entry and correction window for one manually entered JOPPD form. The header tab holds the form
 * data and submitter, obligor and preparer details, plus the item list. The item tab edits one
 * item. The window holds its own connection for its whole life.
 */
public class Od12p37_11 extends MyJFrame
{
    /**
     * This name serves both as the help file name and as the program key for saved user
     * properties.
     */
    String w_prghelp = "Od12p37_11";
    
    String helpDirectory = "";

    String databaseDirectory = "";

    String acrobatpath = "";

    String pdfDirectory = "";
    
    String dbDriver = "";

    String dbUrl = "";

    String dbUser = "";

    String dbPassword = "";

    String dateFormat = "";
   
    /**
     * This connection is shared by every handler. Item saves and inserts switch auto-commit off
     * and back on around their own transaction.
     */
    Connection con;

    String p_poduzece = "0";
    String p_nivo = "0";
    String p_skladiste = "0";
    String p_trgovina = "0";
    String p_godina = "0";
    String p_status = "0";
    String p_operater = "";
    String p_redbr = "";
    
    JLabel poruka = new JLabel(" ");
    JLabel sporuka = new JLabel(" ");
    
    JFormattedTextField w_datumjoppd;
    JFormattedTextField w_oznakajoppd;
    JFormattedTextField w_redbr;
    JFormattedTextField w_vrizvn;
    JFormattedTextField w_sifpodizv;
    Tvrsizv_Combo Cvrizvn;
    Tpodnos_Combo Csifpodizv;
    JFormattedTextField w_a_9;
    JFormattedTextField w_a_10_1;
    JFormattedTextField w_a_10_2;
    JFormattedTextField w_sifpartp;
    JFormattedTextField w_nazivp;
    JFormattedTextField w_mjestop;
    JFormattedTextField w_ulicap;
    JFormattedTextField w_kbrp;
    JFormattedTextField w_emailp;
    Tpartner_Combo Csifpartp;
    JFormattedTextField w_sifparto;
    JFormattedTextField w_nazivo;
    JFormattedTextField w_mjestoo;
    JFormattedTextField w_ulicao;
    JFormattedTextField w_kbro;
    JFormattedTextField w_emailo;
    Tpartner_Combo Csifparto;
    JFormattedTextField w_sasime;
    JFormattedTextField w_sasprezime;
    JBTextArea w_opis;

    //labele    
    JLabel l_datumjoppd = new JLabel("Datum JOPPD");
    JLabel l_oznakajoppd = new JLabel("Broj JOPPD");
    JLabel l_redbr = new JLabel("Redni broj");
    JLabel l_vrizvn = new JLabel("Vrsta izvje\u0161taja");
    JLabel l_sifpodizv = new JLabel("Oznaka podnositelja");
    JLabel l_a_9 = new JLabel("IX. Neoporezivi primitak nerezidenata");
    JLabel l_a_10_1 = new JLabel("X.1. Broj osoba s invaliditetom");
    JLabel l_a_10_2 = new JLabel("X.2. Iznos obra\u010dunane naknade");
    JLabel l_sifpartp = new JLabel("\u0160ifra podnositelja");
    JLabel l_nazivp = new JLabel("Naziv/ime i prezime");
    JLabel l_mjestop = new JLabel("Mjesto");
    JLabel l_ulicap = new JLabel("Ulica");
    JLabel l_kbrp = new JLabel("Ku\u0107ni broj");
    JLabel l_emailp = new JLabel("E-mail");
    JLabel l_sifparto = new JLabel("\u0160ifra obveznika");
    JLabel l_nazivo = new JLabel("Naziv/ime i prezime");
    JLabel l_mjestoo = new JLabel("Mjesto");
    JLabel l_ulicao = new JLabel("Ulica");
    JLabel l_kbro = new JLabel("Ku\u0107ni broj");
    JLabel l_emailo = new JLabel("E-mail");
    JLabel l_sasime = new JLabel("Ime");
    JLabel l_sasprezime = new JLabel("Prezime");
    JLabel l_opis = new JLabel("Opis");

    //stavke
    JTable jt;
    Vector<String> vnames;

    JFormattedTextField w_rbstavke;
    JFormattedTextField w_sifrad;
    JFormattedTextField w_opcinas;
    JFormattedTextField w_opcinar;
    Tradniko_Combo Cradniko;
    Topcine_Combo Copcinas;
    Topcine_Combo Copcinar;
    
    //stavke
    JFormattedTextField joppd_j_6_1;
    JFormattedTextField joppd_j_6_2;
    JFormattedTextField joppd_j_2;
    JFormattedTextField joppd_j_7_1;
    JFormattedTextField joppd_j_7_2;
    JFormattedTextField joppd_j_8;
    JFormattedTextField joppd_j_9;
    JFormattedTextField joppd_j_10;
    JFormattedTextField joppd_j_10_0;
    JFormattedTextField joppd_j_10_1;
    JFormattedTextField joppd_j_10_2;
    JFormattedTextField joppd_j_11;
    JFormattedTextField joppd_j_12;
    JFormattedTextField joppd_j_12_1;
    JFormattedTextField joppd_j_12_2;
    JFormattedTextField joppd_j_12_3;
    JFormattedTextField joppd_j_12_4;
    JFormattedTextField joppd_j_12_5;
    JFormattedTextField joppd_j_12_6;
    JFormattedTextField joppd_j_12_7;
    JFormattedTextField joppd_j_12_8;
    JFormattedTextField joppd_j_12_9;
    JFormattedTextField joppd_j_13_1;
 
    /**
     * The constructor builds both tabs, opens its own database connection and loads the header for
     * the sequence in args[7]. args must hold at least eight entries: company, level, warehouse,
     * shop, year, status, operator and sequence.
     */
    public Od12p37_11(String[] args, Od12p37_10 parentForm) throws Exception
    {

        super.setTitle("Unos / ispravak ru\u010dnog JOPPD obrasca");
        
        frame = this;
        parent = parentForm;
      
        // A nonzero sequence means an existing form is being edited. Zero opens an empty form for
        // a new entry. This title replaces the one set just above.
        if (Fun.Str2Int(args[7])!=0)
            frame.setTitle("Ispravak ru\u010dnog JOPPD obrasca");
        else
            frame.setTitle("Unos ru\u010dnog JOPPD obrasca");
            
        
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        p_redbr = args[7];
        i_redbr=Fun.Str2Int(p_redbr);

        // If the configuration fails to load, the error is only printed and the lookups below fall
        // back to their defaults.
        try
        {
        	IniXml.IniXml();
        }
        catch (Exception ep)
        {
        	ep.printStackTrace();
        }
    
        // A missing key yields "undef", except the date format, which falls back to dd/MM/yyyy and
        // is used by every date field on both tabs.
        helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
        acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
        dbDriver = IniXml.opcije.get("dbDriver", "undef");
        dbUrl = IniXml.opcije.get("dbUrl", "undef");
        dbUser = IniXml.opcije.get("dbUser", "undef");
        dbPassword = IniXml.opcije.get("dbPassword", "undef");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        
        // A connection failure is only printed, and con stays null. The window still opens, and
        // each later database call fails inside its own handler.
        try
            {

            String databaseDriverName = dbDriver;
            // Instantiating the driver class registers it with DriverManager before getConnection
            // is called.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            }
        catch (Exception sqle)
            {

            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            }
        
        addWindowListener(new WindowAdapter()
        {

            // Closing the window always closes the connection first. If con is null or already
            // closed, the error is printed and the window is disposed anyway.
            public void windowClosing(WindowEvent e)
                {

                        try
                        {
                            con.close();
                        } catch (Exception sqle) {
                            sqle.printStackTrace();
                            System.out.println(sqle.getMessage());
                        }

                        dispose();
                }

        });
    
        //FORMATI
        DecimalFormat f_n2 = new DecimalFormat("#0");
        DecimalFormat f_n4 = new DecimalFormat("###0");
        DecimalFormat f_n5 = new DecimalFormat("####0");
        DecimalFormat f_n6 = new DecimalFormat("#####0");
    
        // Amounts show two decimals and group thousands by the default locale. 1234.5 shows as
        // "1,234.50" in English and "1.234,50" in Croatian.
        DecimalFormat f_kune = new DecimalFormat("###,###,##0.00");
    
        MaskFormatter f_kbr = null;
        MaskFormatter f_email = null;
        try
        {
        	f_kbr = new MaskFormatter("**********");
        	f_kbr.setPlaceholderCharacter(' ');
      	
        	f_email = new MaskFormatter("********************************************************************************");
            f_email.setValidCharacters(" .@-_0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
        	f_email.setPlaceholderCharacter(' ');
        	
        }
        catch (ParseException e1)
        {
            e1.printStackTrace();
        }
          
        w_datumjoppd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_oznakajoppd = new JFormattedTextField(f_n5);
        w_redbr = new JFormattedTextField(f_n6);
        w_vrizvn = new JFormattedTextField(f_n2);
        w_sifpodizv = new JFormattedTextField(f_n2);
        w_a_9 = new JFormattedTextField(f_kune);
        w_a_10_1 = new JFormattedTextField(f_n6);
        w_a_10_2 = new JFormattedTextField(f_kune);
        // Each combo is handed the text field it pairs with.
        Cvrizvn = new Tvrsizv_Combo(w_vrizvn);
        Csifpodizv = new Tpodnos_Combo(w_sifpodizv, 15, Fun.Str2Int(p_poduzece));
        w_sifpartp = new JFormattedTextField(f_n6);
        w_nazivp = new JFormattedTextField();
        w_mjestop = new JFormattedTextField();
        w_ulicap = new JFormattedTextField();
        w_kbrp = new JFormattedTextField();
        w_emailp = new JFormattedTextField();
        Csifpartp = new Tpartner_Combo(w_sifpartp, 15, p_poduzece);
        w_sifparto = new JFormattedTextField(f_n6);
        w_nazivo = new JFormattedTextField();
        w_mjestoo = new JFormattedTextField();
        w_ulicao = new JFormattedTextField();
        w_kbro = new JFormattedTextField();
        w_emailo = new JFormattedTextField();
        Csifparto = new Tpartner_Combo(w_sifparto, 15, p_poduzece);
        w_sasime = new JFormattedTextField();
        w_sasprezime = new JFormattedTextField();    
        w_opis = new JBTextArea(4,80);
        w_opis.setLineWrap(true);      
        w_opis.setText(" ");
        JScrollPane opis_pane = new JScrollPane(w_opis);
    
        // Every formatted field is seeded with a value of the type its formatter expects.
        // getValue() therefore never returns null and the casts and checks in the handlers hold.
        w_datumjoppd.setValue(new java.util.Date());
        w_oznakajoppd.setValue(new Integer(0));
        w_redbr.setValue(new Integer(0));
        w_vrizvn.setValue(new Integer(0));
        w_sifpodizv.setValue(new Integer(0));
        w_a_9.setValue(new Double(0));
        w_a_10_1.setValue(new Integer(0));
        w_a_10_2.setValue(new Double(0));
        w_sifpartp.setValue(new Integer(0));
        w_nazivp.setValue(new String(""));
        w_mjestop.setValue(new String(""));
        w_ulicap.setValue(new String(""));
        w_kbrp.setValue(new String(""));
        w_emailp.setValue(new String(""));
        w_sifparto.setValue(new Integer(0));
        w_nazivo.setValue(new String(""));
        w_mjestoo.setValue(new String(""));
        w_ulicao.setValue(new String(""));
        w_kbro.setValue(new String(""));
        w_emailo.setValue(new String(""));
        w_sasime.setValue(new String(""));
        w_sasprezime.setValue(new String(""));
         
        //stavke
        Vector<?> stats = this.getFileStats();

        // Table column order is set by this list and must match the order of values in each row
        // from getFileStats. The width and alignment code below addresses columns by index 0-35 in
        // this order.
        vnames = new Vector<>();

        // The embedded newline lets MultiLineHeaderRenderer show this header on two lines.
        vnames.add("Broj \n stavke");
        vnames.add("Radnik");
        vnames.add("Naziv radnika");
        vnames.add("6.1.");
        vnames.add("6.2.");
        vnames.add("7.1.");
        vnames.add("7.2.");
        vnames.add("8.");
        vnames.add("9.");
        vnames.add("10.");
        vnames.add("10.0.");
        vnames.add("10.1.");
        vnames.add("10.2.");
        vnames.add("11.");
        vnames.add("12.");

        vnames.add("12.1.");
        vnames.add("12.2.");
        vnames.add("12.3.");
        vnames.add("12.4.");
        vnames.add("12.5.");
        vnames.add("12.6.");
        vnames.add("12.7.");
        vnames.add("12.8.");
        vnames.add("12.9.");
        vnames.add("13.1.");
        vnames.add("13.2.");
        vnames.add("13.3.");
        vnames.add("13.4.");
        vnames.add("13.5.");
        vnames.add("14.1.");
        vnames.add("14.2.");
        vnames.add("15.1.");
        vnames.add("15.2.");
        vnames.add("16.1.");
        vnames.add("16.2.");
        vnames.add("17.");
    
        l_datumjoppd.setLabelFor(w_datumjoppd);
        l_oznakajoppd.setLabelFor(w_oznakajoppd);
        l_redbr.setLabelFor(w_redbr);
        l_vrizvn.setLabelFor(w_vrizvn);
        l_sifpodizv.setLabelFor(w_sifpodizv);
        l_a_9.setLabelFor(w_a_9);
        l_a_10_1.setLabelFor(w_a_10_1);
        l_a_10_2.setLabelFor(w_a_10_2);
        l_sifpartp.setLabelFor(w_sifpartp);
        l_nazivp.setLabelFor(w_nazivp);
        l_mjestop.setLabelFor(w_mjestop);
        l_ulicap.setLabelFor(w_ulicap);
        l_kbrp.setLabelFor(w_kbrp);
        l_emailp.setLabelFor(w_emailp);
        l_sifparto.setLabelFor(w_sifparto);
        l_nazivo.setLabelFor(w_nazivo);
        l_mjestoo.setLabelFor(w_mjestoo);
        l_ulicao.setLabelFor(w_ulicao);
        l_kbro.setLabelFor(w_kbro);
        l_emailo.setLabelFor(w_emailo);
        l_sasime.setLabelFor(w_sasime);
        l_sasprezime.setLabelFor(w_sasprezime);
        l_opis.setLabelFor(w_opis);
     
        
        //TOOLTIPS
        w_datumjoppd.setToolTipText("Datum JOPPD obrasca");
        w_oznakajoppd.setToolTipText("Broj JOPPD obrasca");
        w_redbr.setToolTipText("Redni broj");
        w_vrizvn.setToolTipText("Vrsta izvje\u0161taja");
        w_sifpodizv.setToolTipText("Oznaka podnositelja");
        w_a_9.setToolTipText("<html><center><STRONG>UKUPAN IZNOS NEOPOREZIVIH PRIMITAKA NEREZIDENATA<br>KOJE ISPLA\u0106UJU NEPROFITNE ORGANIZACIJE DO PROPISANOG IZNOSA<br>");
        w_a_10_1.setToolTipText("<html><left><STRONG>Broj osoba s invaliditetom koje je obveznik bio du\u017ean zaposliti<br>");
        w_a_10_2.setToolTipText("<html><left><STRONG>Iznos obra\u010dunane naknade<br>");
        w_sifpartp.setToolTipText("\u0160ifra podnositelja");
        w_nazivp.setToolTipText("Naziv/ime i prezime");
        w_mjestop.setToolTipText("Mjesto");
        w_ulicap.setToolTipText("Ulica");
        w_kbrp.setToolTipText("Ku\u0107ni broj");
        w_emailp.setToolTipText("E-mail");
        w_sifparto.setToolTipText("\u0160ifra obveznika");
        w_nazivo.setToolTipText("Naziv/ime i prezime");
        w_mjestoo.setToolTipText("Mjesto");
        w_ulicao.setToolTipText("Ulica");
        w_kbro.setToolTipText("Ku\u0107ni broj");
        w_emailo.setToolTipText("E-mail");
        w_sasime.setToolTipText("Ime sastavlja\u010da izvje\u0161taja");
        w_sasprezime.setToolTipText("Prezime sastavlja\u010da izvje\u0161taja");
        w_opis.setToolTipText("Opis ispravaka na JOPPD obrascu, interni komentar");
    
        
        w_datumjoppd.setColumns(8);
        w_oznakajoppd.setColumns(5);
        w_redbr.setColumns(6);
        w_vrizvn.setColumns(2);
        w_sifpodizv.setColumns(2);
        w_a_9.setColumns(12);
        w_a_10_1.setColumns(6);
        w_a_10_2.setColumns(12);
        w_sifpartp.setColumns(6);
        w_nazivp.setColumns(30);
        w_mjestop.setColumns(30);
        w_ulicap.setColumns(30);
        w_kbrp.setColumns(10);
        w_emailp.setColumns(30);
        w_sifparto.setColumns(6);
        w_nazivo.setColumns(30);
        w_mjestoo.setColumns(30);
        w_ulicao.setColumns(30);
        w_kbro.setColumns(10);
        w_emailo.setColumns(30);
        w_sasime.setColumns(30);
        w_sasprezime.setColumns(30);
        
        JPanel panelG = new JPanel();
        JPanel panelS = new JPanel();

        final JTabbedPane tabbedPane = new JTabbedPane();

        final JButton wok = new JButton("Ok");      
        final JButton wrenum = new JButton("Renumeriranje");
        final JButton wbrisi = new JButton("Brisanje");
        final JButton wstampa = new JButton("\u0160tampa");
        final JButton wxml = new JButton("XML");
        final JButton wizlaz = new JButton("Izlaz");
        final JButton whelp = new JButton("Pomo\u0107");
        
        //mnemonics
        wok.setMnemonic(KeyEvent.VK_O);
        wrenum.setMnemonic(KeyEvent.VK_R);
        wbrisi.setMnemonic(KeyEvent.VK_B);
        wstampa.setMnemonic(KeyEvent.VK_T);
        wxml.setMnemonic(KeyEvent.VK_X);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_P);

    
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        poruka.setHorizontalAlignment( SwingConstants.CENTER );
        por.add(poruka);
        por.setPreferredSize(new Dimension(440, 20));
    
        //STAVKE
        
        this.jt = new JTable(stats, vnames)
        {
            @Override
            public boolean isCellEditable(int rowIndex, int mColIndex) {
                return false;
            }
        };
        
       jt.addMouseListener(new MouseAdapter()
       {
           @Override
            public void mouseClicked(MouseEvent e) {

               // Any click loads the selected item into the Stavka tab, using column 0 as its
               // number. A double click also switches to that tab. The switch is queued with
               // invokeLater so it happens after the table finishes handling the click.
               if (e.getClickCount() > 0)  //klik
                {
                    
                    int yk = Od12p37_11.this.jt.getSelectedRow();
                    
                    // A click outside any row leaves the selection at -1 and loads nothing.
                    if (yk > -1)
                    {
                        String rbr = Od12p37_11.this.w_redbr.getText().trim();
                        String rbsta = Od12p37_11.this.jt.getValueAt(yk, 0).toString().trim();
                        
                        // The item tab's message line is cleared so a message from a previous item
                        // is not shown against this one.
                        Od12p37_11.this.sporuka.setText( " ");
                        
                        try
                        {
                            Od12p37_11.this.CitajStavku(rbr, rbsta);
                        }
                        catch (Exception e1)
                        {
                            e1.printStackTrace();
                            // A load error goes to the header message line, not the item one.
                            poruka.setText(e1.getMessage());
                        }
              
                    }
                    
                    if (e.getClickCount() > 1)  //dupli klik
                    {
                        SwingUtilities.invokeLater(new Runnable()
                        {
                            public void run()
                            {
                                tabbedPane.setSelectedIndex(1);
                            }
                        });
                        
                    }
                }
           }
       });
        
       // With auto-resize off, the preferred widths below are kept and the 36 columns scroll
       // horizontally instead of being squeezed.
       this.jt.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
       
        this.jt.setColumnSelectionAllowed(false);
    
        JScrollPane jsp = new JScrollPane(jt);
    
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        this.jt.getTableHeader().setFont(pomfont);
    
    
        // Change the headers   
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
      
        for ( Enumeration<?> columns = jt.getColumnModel().getColumns(); columns.hasMoreElements(); )
        ((TableColumn)columns.nextElement()).setHeaderRenderer( h_renderer );
    
        // Set the desired width of our columns
        jt.getColumnModel().getColumn(0).setPreferredWidth(80);
        jt.getColumnModel().getColumn(1).setPreferredWidth(80);
        jt.getColumnModel().getColumn(2).setPreferredWidth(200);
        jt.getColumnModel().getColumn(3).setPreferredWidth(80);
        jt.getColumnModel().getColumn(4).setPreferredWidth(80);
        jt.getColumnModel().getColumn(5).setPreferredWidth(80);
        jt.getColumnModel().getColumn(6).setPreferredWidth(80);
        jt.getColumnModel().getColumn(7).setPreferredWidth(80);
        jt.getColumnModel().getColumn(8).setPreferredWidth(80);
        jt.getColumnModel().getColumn(9).setPreferredWidth(80);
        jt.getColumnModel().getColumn(10).setPreferredWidth(80);
        jt.getColumnModel().getColumn(11).setPreferredWidth(80);
        jt.getColumnModel().getColumn(12).setPreferredWidth(80);
        jt.getColumnModel().getColumn(13).setPreferredWidth(100);
        jt.getColumnModel().getColumn(14).setPreferredWidth(100);
        jt.getColumnModel().getColumn(15).setPreferredWidth(100);
        jt.getColumnModel().getColumn(16).setPreferredWidth(100);
        jt.getColumnModel().getColumn(17).setPreferredWidth(100);
        jt.getColumnModel().getColumn(18).setPreferredWidth(100);
        jt.getColumnModel().getColumn(19).setPreferredWidth(100);
        jt.getColumnModel().getColumn(20).setPreferredWidth(100);
        jt.getColumnModel().getColumn(21).setPreferredWidth(100);
        jt.getColumnModel().getColumn(22).setPreferredWidth(100);
        jt.getColumnModel().getColumn(23).setPreferredWidth(100);
        jt.getColumnModel().getColumn(24).setPreferredWidth(100);
        jt.getColumnModel().getColumn(25).setPreferredWidth(100);
        jt.getColumnModel().getColumn(26).setPreferredWidth(100);
        jt.getColumnModel().getColumn(27).setPreferredWidth(100);
        jt.getColumnModel().getColumn(28).setPreferredWidth(100);
        jt.getColumnModel().getColumn(29).setPreferredWidth(100);
        jt.getColumnModel().getColumn(30).setPreferredWidth(100);
        jt.getColumnModel().getColumn(31).setPreferredWidth(100);
        jt.getColumnModel().getColumn(32).setPreferredWidth(100);
        jt.getColumnModel().getColumn(33).setPreferredWidth(100);
        jt.getColumnModel().getColumn(34).setPreferredWidth(100);
        jt.getColumnModel().getColumn(35).setPreferredWidth(100);
      
        // These columns are right-aligned by index in vnames order. Index 9 is "10.", 13-32 run
        // from "11." to "15.2.", and 34-35 are "16.2." and "17.". Adding or removing a header
        // shifts every index after it.
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        
        TableColumn c_9 = jt.getColumnModel().getColumn(9);
    
        c_9.setCellRenderer( renderer_right );
        
        TableColumn c_13 = jt.getColumnModel().getColumn(13);
        c_13.setCellRenderer( renderer_right );
        TableColumn c_14 = jt.getColumnModel().getColumn(14);
        c_14.setCellRenderer( renderer_right );
        TableColumn c_15 = jt.getColumnModel().getColumn(15);
        c_15.setCellRenderer( renderer_right );
        TableColumn c_16 = jt.getColumnModel().getColumn(16);
        c_16.setCellRenderer( renderer_right );
        TableColumn c_17 = jt.getColumnModel().getColumn(17);
        c_17.setCellRenderer( renderer_right );
        TableColumn c_18 = jt.getColumnModel().getColumn(18);
        c_18.setCellRenderer( renderer_right );
        TableColumn c_19 = jt.getColumnModel().getColumn(19);
        c_19.setCellRenderer( renderer_right );
        TableColumn c_20 = jt.getColumnModel().getColumn(20);
        c_20.setCellRenderer( renderer_right );
        TableColumn c_21 = jt.getColumnModel().getColumn(21);
        c_21.setCellRenderer( renderer_right );
        TableColumn c_22 = jt.getColumnModel().getColumn(22);
        c_22.setCellRenderer( renderer_right );
        
        TableColumn c_23 = jt.getColumnModel().getColumn(23);
        c_23.setCellRenderer( renderer_right );
        TableColumn c_24 = jt.getColumnModel().getColumn(24);
        c_24.setCellRenderer( renderer_right );
        TableColumn c_25 = jt.getColumnModel().getColumn(25);
        c_25.setCellRenderer( renderer_right );
        TableColumn c_26 = jt.getColumnModel().getColumn(26);
        c_26.setCellRenderer( renderer_right );
        TableColumn c_27 = jt.getColumnModel().getColumn(27);
        c_27.setCellRenderer( renderer_right );
        TableColumn c_28 = jt.getColumnModel().getColumn(28);
        c_28.setCellRenderer( renderer_right );
        TableColumn c_29 = jt.getColumnModel().getColumn(29);
        c_29.setCellRenderer( renderer_right );
        TableColumn c_30 = jt.getColumnModel().getColumn(30);
        c_30.setCellRenderer( renderer_right );
        TableColumn c_31 = jt.getColumnModel().getColumn(31);
        c_31.setCellRenderer( renderer_right );
        TableColumn c_32 = jt.getColumnModel().getColumn(32);
        c_32.setCellRenderer( renderer_right );
        
        TableColumn c_34 = jt.getColumnModel().getColumn(34);
        c_34.setCellRenderer( renderer_right );
        TableColumn c_35 = jt.getColumnModel().getColumn(35);
        c_35.setCellRenderer( renderer_right );
        

        JPanel ppodnositelj = new JPanel();
        JPanel pobveznik = new JPanel();
        JPanel psastavio = new JPanel();

        //ramovi
        ppodnositelj.setBorder(new TitledBorder(null, "Podnositelj izvje\u0161\u0107a", TitledBorder.LEFT, TitledBorder.TOP));
        pobveznik.setBorder(new TitledBorder(null, "Obveznik pla\u0107anja", TitledBorder.LEFT, TitledBorder.TOP));
        psastavio.setBorder(new TitledBorder(null, "Izvje\u0161\u0107e sastavio", TitledBorder.LEFT, TitledBorder.TOP));
        
        
        // Constraint names must match the names given to panelG.add below. A component added under
        // a name that no constraint uses, or the reverse, is not laid out as intended.
        String[] constraints =
        {


                "l_datumjoppd.top=form.top+20",
                "l_datumjoppd.left=form.left+20",
                
                "w_datumjoppd.vcenter=l_datumjoppd.vcenter",
                "w_datumjoppd.left=w_sifpodizv.left",
                
                "l_oznakajoppd.vcenter=l_datumjoppd.vcenter", 
                "l_oznakajoppd.left=w_datumjoppd.right+20",
                
                "w_oznakajoppd.vcenter=l_datumjoppd.vcenter",
                "w_oznakajoppd.left=l_oznakajoppd.right+8",
                
                "l_redbr.vcenter=l_datumjoppd.vcenter",
                "l_redbr.right=w_redbr.left-8",
                
                "w_redbr.vcenter=l_redbr.vcenter",
                "w_redbr.right=form.right-20",
                
                "l_vrizvn.top=l_datumjoppd.bottom+12",
                "l_vrizvn.left=l_datumjoppd.left",

                "w_vrizvn.vcenter=l_vrizvn.vcenter",
                "w_vrizvn.left=w_datumjoppd.left",

                "Cvrizvn.vcenter=l_vrizvn.vcenter",
                "Cvrizvn.left=w_vrizvn.right+8",
                "Cvrizvn.right=w_redbr.right",
                
                "l_sifpodizv.top=l_vrizvn.bottom+12",
                "l_sifpodizv.left=l_vrizvn.left",

                "w_sifpodizv.vcenter=l_sifpodizv.vcenter",
                "w_sifpodizv.left=l_sifpodizv.right+8",

                "Csifpodizv.vcenter=l_sifpodizv.vcenter",
                "Csifpodizv.left=w_sifpodizv.right+8",
                "Csifpodizv.right=w_redbr.right",
                
                "l_a_9.top=l_sifpodizv.bottom+12",
                "l_a_9.left=l_vrizvn.left",
                
                "w_a_9.vcenter=l_a_9.vcenter",
                "w_a_9.left=l_a_9.right+8",

                "l_a_10_1.vcenter=l_a_9.vcenter",
                "l_a_10_1.left=w_a_9.right+10",
                
                "w_a_10_1.vcenter=l_a_10_1.vcenter",
                "w_a_10_1.left=l_a_10_1.right+8",
                
                "l_a_10_2.vcenter=l_a_10_1.vcenter",
                "l_a_10_2.left=w_a_10_1.right+10",
                
                "w_a_10_2.vcenter=l_a_10_2.vcenter",
                "w_a_10_2.left=l_a_10_2.right+8",
                
                "ppodnositelj.top=l_a_9.bottom+10",
                "ppodnositelj.left=form.left+10",
                "ppodnositelj.right=form.right/2-4",
                "ppodnositelj.bottom=ppodnositelj.top+176",
                
                "pobveznik.top=ppodnositelj.top",
                "pobveznik.left=ppodnositelj.right+8",
                "pobveznik.right=form.right-10",
                "pobveznik.bottom=pobveznik.top+176",

                "psastavio.top=pobveznik.bottom+6",
                "psastavio.left=form.left+10",
                "psastavio.right=form.right-10",
                "psastavio.bottom=psastavio.top+50",

                
                "l_opis.top=psastavio.bottom+8",
                "l_opis.left=psastavio.left+8",
                
                "opis_pane.top=l_opis.top",
                "opis_pane.left=l_opis.right+8",
                "opis_pane.right=form.right-10",
                "opis_pane.bottom=opis_pane.top+40",
                
                "jsp.top=opis_pane.bottom+8",
                "jsp.left=form.left+10",
                "jsp.right=form.right-10",
                "jsp.bottom=por.top-10",
    
                "por.bottom=wizlaz.top-4",
                "por.hcenter=form.hcenter",
                
                "wok.bottom=form.bottom-8",
                "wok.right=wrenum.left-4",
                
                "wrenum.bottom=wok.bottom",
                "wrenum.top=wok.top",
                "wrenum.right=wbrisi.left-4",
                
                "wbrisi.bottom=wok.bottom",
                "wbrisi.top=wok.top",
                "wbrisi.right=form.hcenter+20",

                "wstampa.bottom=wok.bottom",
                "wstampa.top=wok.top",
                "wstampa.left=wbrisi.right+4",
                
                "wxml.bottom=wok.bottom",
                "wxml.top=wok.top",
                "wxml.left=wstampa.right+4",
    
                "wizlaz.bottom=wok.bottom",
                "wizlaz.top=wok.top",
                "wizlaz.left=wxml.right+4",
                
                "whelp.bottom=wizlaz.bottom",
                "whelp.top=wizlaz.top",
                "whelp.left=wizlaz.right+4"

        };
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        panelG.setLayout(mfm);
        panelG.setPreferredSize(new Dimension(440, 340));

        // Submitter box layout: every input starts at the name field's left edge, so the inputs
        // form one column.
        String[] conpod =
        {
                "l_sifpartp.top=form.top+8",
                "l_sifpartp.left=form.left+8",

                "w_sifpartp.vcenter=l_sifpartp.vcenter",
                "w_sifpartp.left=w_nazivp.left",
                
                "Csifpartp.vcenter=l_sifpartp.vcenter",               
                "Csifpartp.left=w_sifpartp.right+8",               
                "Csifpartp.right=form.right-8",

                "l_nazivp.top=l_sifpartp.bottom+8",
                "l_nazivp.left=l_sifpartp.left",

                "w_nazivp.vcenter=l_nazivp.vcenter",
                "w_nazivp.left=l_nazivp.right+8",
                "w_nazivp.right=form.right-8",
                
                "l_mjestop.top=l_nazivp.bottom+8",
                "l_mjestop.left=l_sifpartp.left",
                
                "w_mjestop.vcenter=l_mjestop.vcenter",
                "w_mjestop.left=w_sifpartp.left",
                "w_mjestop.right=form.right-8",
                
                "l_ulicap.top=l_mjestop.bottom+8",
                "l_ulicap.left=l_sifpartp.left",
                
                "w_ulicap.vcenter=l_ulicap.vcenter",
                "w_ulicap.left=w_sifpartp.left",
                "w_ulicap.right=form.right-8",
                
                "l_kbrp.top=l_ulicap.bottom+8",
                "l_kbrp.left=l_sifpartp.left",
                
                "w_kbrp.vcenter=l_kbrp.vcenter",
                "w_kbrp.left=w_sifpartp.left",
                
                "l_emailp.top=l_kbrp.bottom+8",
                "l_emailp.left=l_sifpartp.left",
                
                "w_emailp.vcenter=l_emailp.vcenter",
                "w_emailp.left=w_sifpartp.left",
                "w_emailp.right=form.right-8"

        };
        XmFormLayout mfpodnositelj = new XmFormLayout(conpod);
        mfpodnositelj.setDebug(false);
        ppodnositelj.setLayout(mfpodnositelj);
        
        // The obligor box mirrors the submitter box field for field.
        String[] conobv =
        {
                "l_sifparto.top=form.top+8",
                "l_sifparto.left=form.left+8",

                "w_sifparto.vcenter=l_sifparto.vcenter",
                "w_sifparto.left=w_nazivo.left",

                "Csifparto.vcenter=l_sifparto.vcenter",               
                "Csifparto.left=w_sifparto.right+8",               
                "Csifparto.right=form.right-8",
                
                "l_nazivo.top=l_sifparto.bottom+8",
                "l_nazivo.left=l_sifparto.left",

                "w_nazivo.vcenter=l_nazivo.vcenter",
                "w_nazivo.left=l_nazivo.right+8",
                "w_nazivo.right=form.right-8",

                "l_mjestoo.top=l_nazivo.bottom+8",
                "l_mjestoo.left=l_sifparto.left",
                
                "w_mjestoo.vcenter=l_mjestoo.vcenter",
                "w_mjestoo.left=w_sifparto.left",
                "w_mjestoo.right=form.right-8",
                
                "l_ulicao.top=l_mjestoo.bottom+8",
                "l_ulicao.left=l_sifparto.left",
                
                "w_ulicao.vcenter=l_ulicao.vcenter",
                "w_ulicao.left=w_sifparto.left",
                "w_ulicao.right=form.right-8",

                "l_kbro.top=l_ulicao.bottom+8",
                "l_kbro.left=l_sifparto.left",

                "w_kbro.vcenter=l_kbro.vcenter",
                "w_kbro.left=w_sifparto.left",
                
                "l_emailo.top=l_kbro.bottom+8",
                "l_emailo.left=l_sifparto.left",
                
                "w_emailo.vcenter=l_emailo.vcenter",
                "w_emailo.left=w_sifparto.left",
                "w_emailo.right=form.right-8"
        };
        XmFormLayout mfobveznik = new XmFormLayout(conobv);
        mfobveznik.setDebug(false);
        pobveznik.setLayout(mfobveznik);
      
        String[] consas =
        {
                "l_sasime.top=form.top+4",
                "l_sasime.left=form.left+8",
                "w_sasime.vcenter=l_sasime.vcenter",
                "w_sasime.left=l_sasime.right+8",
                "w_sasime.right=form.right/2-10",
                
                "l_sasprezime.top=l_sasime.top",
                "l_sasprezime.left=w_sasime.right+20",
                "w_sasprezime.vcenter=l_sasprezime.vcenter",
                "w_sasprezime.left=l_sasprezime.right+8",
                "w_sasprezime.right=form.right-8"

        };
        XmFormLayout mfsastavio = new XmFormLayout(consas);
        mfsastavio.setDebug(false);
        psastavio.setLayout(mfsastavio);
 
        panelG.add("l_datumjoppd", l_datumjoppd);
        panelG.add("w_datumjoppd", w_datumjoppd);
        panelG.add("l_oznakajoppd", l_oznakajoppd);
        panelG.add("w_oznakajoppd", w_oznakajoppd);
        panelG.add("l_a_9", l_a_9);
        panelG.add("w_a_9", w_a_9);
        panelG.add("l_a_10_1", l_a_10_1);
        panelG.add("w_a_10_1", w_a_10_1);
        panelG.add("l_a_10_2", l_a_10_2);
        panelG.add("w_a_10_2", w_a_10_2);
        panelG.add("l_redbr", l_redbr);
        panelG.add("w_redbr", w_redbr);
        panelG.add("l_vrizvn", l_vrizvn);
        panelG.add("w_vrizvn", w_vrizvn);
        panelG.add("Cvrizvn", Cvrizvn);
        panelG.add("l_sifpodizv", l_sifpodizv);
        panelG.add("w_sifpodizv", w_sifpodizv);
        panelG.add("Csifpodizv", Csifpodizv);
        panelG.add("ppodnositelj", ppodnositelj);
        panelG.add("pobveznik", pobveznik);
        panelG.add("psastavio", psastavio);
        panelG.add("l_opis", l_opis);
        panelG.add("opis_pane", opis_pane);
        panelG.add("jsp", jsp);
        panelG.add("por", por);
        panelG.add("wok", wok);
        panelG.add("wrenum", wrenum);
        panelG.add("wbrisi", wbrisi);
        panelG.add("wstampa", wstampa);
        panelG.add("wxml", wxml);
        panelG.add("wizlaz", wizlaz);
        panelG.add("whelp", whelp);

        
        ppodnositelj.add("l_sifpartp", l_sifpartp);
        ppodnositelj.add("l_nazivp", l_nazivp);
        ppodnositelj.add("l_mjestop", l_mjestop);
        ppodnositelj.add("l_ulicap", l_ulicap);
        ppodnositelj.add("l_kbrp", l_kbrp);
        ppodnositelj.add("l_emailp", l_emailp);
        ppodnositelj.add("w_sifpartp", w_sifpartp);
        ppodnositelj.add("w_nazivp", w_nazivp);
        ppodnositelj.add("w_mjestop", w_mjestop);
        ppodnositelj.add("w_ulicap", w_ulicap);
        ppodnositelj.add("w_kbrp", w_kbrp);
        ppodnositelj.add("w_emailp", w_emailp);
        ppodnositelj.add("Csifpartp", Csifpartp);
        
        pobveznik.add("l_sifparto", l_sifparto);
        pobveznik.add("l_nazivo", l_nazivo);
        pobveznik.add("l_mjestoo", l_mjestoo);
        pobveznik.add("l_ulicao", l_ulicao);
        pobveznik.add("l_kbro", l_kbro);
        pobveznik.add("l_emailo", l_emailo);
        pobveznik.add("w_sifparto", w_sifparto);
        pobveznik.add("w_nazivo", w_nazivo);
        pobveznik.add("w_mjestoo", w_mjestoo);
        pobveznik.add("w_ulicao", w_ulicao);
        pobveznik.add("w_kbro", w_kbro);
        pobveznik.add("w_emailo", w_emailo);
        pobveznik.add("Csifparto", Csifparto);
        
        psastavio.add("l_sasime", l_sasime);
        psastavio.add("l_sasprezime", l_sasprezime);
        psastavio.add("w_sasime", w_sasime);
        psastavio.add("w_sasprezime", w_sasprezime);
      
      //stavka
        w_rbstavke = new JFormattedTextField(f_n6);
        w_sifrad = new JFormattedTextField(f_n6);
        w_opcinas = new JFormattedTextField(f_n4);
        w_opcinar = new JFormattedTextField(f_n4);
        
        Cradniko = new Tradniko_Combo(w_sifrad, 35, this.p_poduzece);
        Copcinas = new Topcine_Combo(w_opcinas, 35);
        Copcinar = new Topcine_Combo(w_opcinar, 35);
        
        
        w_rbstavke.setValue(new Integer(0));
        w_sifrad.setValue(new Integer(0));
        w_opcinas.setValue(new Integer(0));
        w_opcinar.setValue(new Integer(0));
        
        w_rbstavke.setToolTipText("Redni broj stavke unutar obrasca");
        w_sifrad.setToolTipText("\u0160ifra radnika");
        w_opcinas.setToolTipText("Op\u0107ina stanovanja");
        w_opcinar.setToolTipText("Op\u0107ina rada");

        w_rbstavke.setColumns(5);
        w_sifrad.setColumns(5);
        w_opcinas.setColumns(5);
        w_opcinar.setColumns(5);
        
      //stavke
        joppd_j_6_1 = new JFormattedTextField(f_n4);
        joppd_j_6_1.setValue(new Integer(0));
        joppd_j_6_1.setColumns(5);
        joppd_j_6_2 = new JFormattedTextField(f_n4);
        joppd_j_6_2.setValue(new Integer(0));
        joppd_j_6_2.setColumns(5);
        joppd_j_2 = new JFormattedTextField(f_n4);
        joppd_j_2.setValue(new Integer(0));
        joppd_j_2.setColumns(5);
        joppd_j_7_1 = new JFormattedTextField(f_n2);
        joppd_j_7_1.setValue(new Integer(0));
        joppd_j_7_1.setColumns(5);
        joppd_j_7_2 = new JFormattedTextField(f_n2);
        joppd_j_7_2.setValue(new Integer(0));
        joppd_j_7_2.setColumns(5);
        joppd_j_8 = new JFormattedTextField(f_n2);
        joppd_j_8.setValue(new Integer(0));
        joppd_j_8.setColumns(5);
        joppd_j_9 = new JFormattedTextField(f_n2);
        joppd_j_9.setValue(new Integer(0));
        joppd_j_9.setColumns(5);
        joppd_j_10 = new JFormattedTextField(f_kune);
        joppd_j_10.setValue(new Double(0));
        joppd_j_10.setColumns(7);
        joppd_j_10_0 = new JFormattedTextField(f_kune);
        joppd_j_10_0.setValue(new Double(0));
        joppd_j_10_0.setColumns(7);
        joppd_j_10_1 = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        joppd_j_10_1.setValue(new Date());
        joppd_j_10_1.setColumns(6);

        joppd_j_10_2 = new JFormattedTextField (new SimpleDateFormat(dateFormat));
        joppd_j_10_2.setValue(new Date());
        joppd_j_10_2.setColumns(6);
        // The billing period defaults to the current month, from the first day to the last day
        // given by getActualMaximum. That is the 30th in April and the 29th in a leap-year
        // February. Only the day is changed, so both dates keep the current time of day.
        GregorianCalendar dod= new GregorianCalendar();
        dod.setTime(new Date());
        dod.set(GregorianCalendar.DAY_OF_MONTH, 1);
        Date odset = new Date();
        odset.setTime(dod.getTimeInMillis());
          
        joppd_j_10_1.setValue(odset);
        dod.set(GregorianCalendar.DAY_OF_MONTH, dod.getActualMaximum(GregorianCalendar.DAY_OF_MONTH));
        odset = new Date();
        odset.setTime(dod.getTimeInMillis());
        joppd_j_10_2.setValue(odset);
        
        
        joppd_j_11 = new JFormattedTextField(f_kune);
        joppd_j_11.setValue(new Double(0));
        joppd_j_11.setColumns(7);
        joppd_j_12 = new JFormattedTextField(f_kune);
        joppd_j_12.setValue(new Double(0));
        joppd_j_12.setColumns(7);
        joppd_j_12_1 = new JFormattedTextField(f_kune);
        joppd_j_12_1.setValue(new Double(0));
        joppd_j_12_1.setColumns(7);
        joppd_j_12_2 = new JFormattedTextField(f_kune);
        joppd_j_12_2.setValue(new Double(0));
        joppd_j_12_2.setColumns(7);
        joppd_j_12_3 = new JFormattedTextField(f_kune);
        joppd_j_12_3.setValue(new Double(0));
        joppd_j_12_3.setColumns(7);
        joppd_j_12_4 = new JFormattedTextField(f_kune);
        joppd_j_12_4.setValue(new Double(0));
        joppd_j_12_4.setColumns(7);
        joppd_j_12_5 = new JFormattedTextField(f_kune);
        joppd_j_12_5.setValue(new Double(0));
        joppd_j_12_5.setColumns(7);
        joppd_j_12_6 = new JFormattedTextField(f_kune);
        joppd_j_12_6.setValue(new Double(0));
        joppd_j_12_6.setColumns(7);
        joppd_j_12_7 = new JFormattedTextField(f_kune);
        joppd_j_12_7.setValue(new Double(0));
        joppd_j_12_7.setColumns(7);
        joppd_j_12_8 = new JFormattedTextField(f_kune);
        joppd_j_12_8.setValue(new Double(0));
        joppd_j_12_8.setColumns(7);
        joppd_j_12_9 = new JFormattedTextField(f_kune);
        joppd_j_12_9.setValue(new Double(0));
        joppd_j_12_9.setColumns(7);
        joppd_j_13_1 = new JFormattedTextField(f_kune);
        joppd_j_13_1.setValue(new Double(0));
        joppd_j_13_1.setColumns(7);
        joppd_j_13_2 = new JFormattedTextField(f_kune);
        joppd_j_13_2.setValue(new Double(0));
        joppd_j_13_2.setColumns(7);
        joppd_j_13_3 = new JFormattedTextField(f_kune);
        joppd_j_13_3.setValue(new Double(0));
        joppd_j_13_3.setColumns(7);
        joppd_j_13_4 = new JFormattedTextField(f_kune);
        joppd_j_13_4.setValue(new Double(0));
        joppd_j_13_4.setColumns(7);
        joppd_j_13_5 = new JFormattedTextField(f_kune);
        joppd_j_13_5.setValue(new Double(0));
        joppd_j_13_5.setColumns(7);
        joppd_j_14_1 = new JFormattedTextField(f_kune);
        joppd_j_14_1.setValue(new Double(0));
        joppd_j_14_1.setColumns(7);
        joppd_j_14_2 = new JFormattedTextField(f_kune);
        joppd_j_14_2.setValue(new Double(0));
        joppd_j_14_2.setColumns(7);
        joppd_j_15_1 = new JFormattedTextField(f_n4);
        joppd_j_15_1.setValue(new Integer(0));
        joppd_j_15_1.setColumns(5);
        joppd_j_15_2 = new JFormattedTextField(f_kune);
        joppd_j_15_2.setValue(new Double(0));
        joppd_j_15_2.setColumns(7);
        joppd_j_16_1 = new JFormattedTextField(f_n2);
        joppd_j_16_1.setValue(new Double(0));
        joppd_j_16_1.setColumns(5);
        joppd_j_16_2 = new JFormattedTextField(f_kune);
        joppd_j_16_2.setValue(new Integer(0));
        joppd_j_16_2.setColumns(7);
        joppd_j_17 = new JFormattedTextField(f_kune);
        joppd_j_17.setValue(new Double(0));
        joppd_j_17.setColumns(7);
        
        l_rbstavke = new JLabel("Red.br. stavke ");
        l_sifrad = new JLabel("Radnik");
        l_opcinas = new JLabel("Op\u0107ina stanovanja");
        l_opcinar = new JLabel("Op\u0107ina rada");

        l_joppd_j_6_1 = new JLabel("6.1 Oznaka stjecatelja osiguranika ");
        l_joppd_j_6_2 = new JLabel("6.2 Oznaka primitka/obaveze doprinosa");
        l_joppd_j_7_1 = new JLabel("7.1 Obaveza dodatnog doprinosa  za MIO sta\u017e s pove\u0107anim trajanjem ");
        l_joppd_j_7_2 = new JLabel("7.2. Oznaka na\u010dina umanjenja mjese\u010dne osnovice za obra\u010dun doprinosa za MO ...");
        l_joppd_j_8 = new JLabel("8. Oznaka prvog/zadnjeg mjeseca u osiguranju po istoj osnovi");
        l_joppd_j_9 = new JLabel("9. Oznaka punog/nepunog radnog vremena ili rada s polovicom radnog vremena");
        l_joppd_j_10 = new JLabel("10. Ukupni sati rada prema kojima se radi obra\u010dun");
        l_joppd_j_10_0 = new JLabel("10.0. Ukupni neodra\u0111eni sati rada");
        l_joppd_j_10_1 = new JLabel("10.1. Razdoblje obra\u010duna od");
        l_joppd_j_10_2 = new JLabel("10.2. Razdoblje obra\u010duna do");
        l_joppd_j_11 = new JLabel("11. Iznos primitka (oporezivi)");
        l_joppd_j_12 = new JLabel("12. Osnovica za obra\u010dun doprinosa");
        l_joppd_j_12_1 = new JLabel("12.1. Doprinos za mirovinsko osiguranje");
        l_joppd_j_12_2 = new JLabel("12.2. Doprinos za mirovinsko osiguranje - II STUP");
        l_joppd_j_12_3 = new JLabel("12.3. Doprinos za zdravstveno osiguranje");
        l_joppd_j_12_4 = new JLabel("12.4. Doprinos za za\u0161titu zdravlja na  radu");
        l_joppd_j_12_5 = new JLabel("12.5. Doprinos za zapo\u0161ljavanje  ");
        l_joppd_j_12_6 = new JLabel("12.6. Dodatni dop. za mir. osig. za sta\u017e osiguranja koji se ra\u010duna s pov. tr.");
        l_joppd_j_12_7 = new JLabel("12.7. Dodatni dop. za mir. osig. za sta\u017e osiguranja koji se ra\u010duna s pov. tr. - II STUP");
        l_joppd_j_12_8 = new JLabel("12.8. Poseban doprinos za kori\u0161tenje zdravstvene za\u0161tite u inozemstvu ");
        l_joppd_j_12_9 = new JLabel("12.9. Iznos umanjenja mjese\u010dne osnovice za obra\u010dun doprinosa za MO ...");
        l_joppd_j_13_1 = new JLabel("13.1. Izdatak");
        l_joppd_j_13_2 = new JLabel("13.2. Izdatak - upla\u0107eni doprinos za mirovinsko osiguranje");
        l_joppd_j_13_3 = new JLabel("13.3. Dohodak");
        l_joppd_j_13_4 = new JLabel("13.4. Osobni  odbitak");
        l_joppd_j_13_5 = new JLabel("13.5. Porezna osnovica");
        l_joppd_j_14_1 = new JLabel("14.1. Iznos obra\u010dunanog poreza na dohodak");
        l_joppd_j_14_2 = new JLabel("14.2. Iznos obra\u010dunanog prireza  porezu na dohodak");
        l_joppd_j_15_1 = new JLabel("15.1. Oznaka neoporezivog primitka");
        l_joppd_j_15_2 = new JLabel("15.2. Iznos neoporezivog primitka");
        l_joppd_j_16_1 = new JLabel("16.1. Oznaka na\u010dina isplate");
        l_joppd_j_16_2 = new JLabel("16.2. Iznos za isplatu");
        l_joppd_j_17 = new JLabel("17. Obra\u010dunani primitak od  nesam. rada (pla\u0107a)");
       
        // Item tab buttons. Clear-fields reuses Alt+B, which Delete uses on the header tab, and
        // the two tabs are never visible together.
        final JButton wsok = new JButton("Ok");      
        final JButton wsubaci = new JButton("Ubaci");
        final JButton wsclear = new JButton("Obri\u0161i polja");
        final JButton wsodustani = new JButton("Odustani");

        //mnemonics
        wsok.setMnemonic(KeyEvent.VK_K);
        wsubaci.setMnemonic(KeyEvent.VK_U);
        wsclear.setMnemonic(KeyEvent.VK_B);
        wsodustani.setMnemonic(KeyEvent.VK_D);
        
        JPanel spor = new JPanel();
        spor.setLayout(new GridLayout());
        sporuka.setHorizontalAlignment( SwingConstants.CENTER );
        spor.add(sporuka);
        spor.setPreferredSize(new Dimension(440, 20));
        
        
        // Each item label sits on the left, and every input is aligned to joppd_j_6_1, which
        // starts at the middle of the panel.
        String sconstraints[] =
        {
        "l_rbstavke.top=form.top+10",
        "l_rbstavke.left=form.left+20",
        "w_rbstavke.vcenter=l_rbstavke.vcenter",
        "w_rbstavke.left=w_opcinas.left",
        "l_sifrad.vcenter=l_rbstavke.vcenter",
        "l_sifrad.left=Copcinas.left",
        "w_sifrad.vcenter=l_sifrad.vcenter",
        "w_sifrad.left=l_sifrad.right+8",
        "Cradniko.vcenter=l_sifrad.vcenter",
        "Cradniko.left=w_sifrad.right+20",
        "Cradniko.right=form.right-20",  
        
        "l_opcinas.top=l_rbstavke.bottom+10",
        "l_opcinas.left=l_rbstavke.left",
        "w_opcinas.vcenter=l_opcinas.vcenter",
        "w_opcinas.left=l_opcinas.right+8",
        "Copcinas.vcenter=l_opcinas.vcenter",
        "Copcinas.left=w_opcinas.right+20",
        "Copcinas.right=form.right-20",
        
        "l_opcinar.top=l_opcinas.bottom+10",
        "l_opcinar.left=l_rbstavke.left",
        "w_opcinar.vcenter=l_opcinar.vcenter",
        "w_opcinar.left=w_opcinas.left",
        "Copcinar.vcenter=l_opcinar.vcenter",
        "Copcinar.left=w_opcinar.right+20",
        "Copcinar.right=form.right-20",
        
        "l_joppd_j_6_1.top=l_opcinar.bottom+5",
        "l_joppd_j_6_1.left=form.left+20",
        "joppd_j_6_1.top=l_joppd_j_6_1.top",
        "joppd_j_6_1.left=form.right/2",
        
        "l_joppd_j_6_2.top=l_joppd_j_6_1.bottom+5",
        "l_joppd_j_6_2.left=form.left+20",
        "joppd_j_6_2.top=l_joppd_j_6_2.top",
        "joppd_j_6_2.left=joppd_j_6_1.left",

        "l_joppd_j_7_1.top=l_joppd_j_6_2.bottom+5",
        "l_joppd_j_7_1.left=form.left+20",
        "joppd_j_7_1.top=l_joppd_j_7_1.top",
        "joppd_j_7_1.left=joppd_j_6_1.left",

        "l_joppd_j_7_2.top=l_joppd_j_7_1.bottom+5",
        "l_joppd_j_7_2.left=form.left+20",
        "joppd_j_7_2.top=l_joppd_j_7_2.top",
        "joppd_j_7_2.left=joppd_j_6_1.left",
       
        "l_joppd_j_8.top=l_joppd_j_7_2.bottom+5",
        "l_joppd_j_8.left=form.left+20",
        "joppd_j_8.top=l_joppd_j_8.top",
        "joppd_j_8.left=joppd_j_6_1.left",
     
        "l_joppd_j_9.top=l_joppd_j_8.bottom+5",
        "l_joppd_j_9.left=form.left+20",
        "joppd_j_9.top=l_joppd_j_9.top",
        "joppd_j_9.left=joppd_j_6_1.left",
     
        "l_joppd_j_10.top=l_joppd_j_9.bottom+5",
        "l_joppd_j_10.left=form.left+20",
        "joppd_j_10.top=l_joppd_j_10.top",
        "joppd_j_10.left=joppd_j_6_1.left",
    
        "l_joppd_j_10_0.top=l_joppd_j_10.bottom+5",
        "l_joppd_j_10_0.left=form.left+20",
        "joppd_j_10_0.top=l_joppd_j_10_0.top",
        "joppd_j_10_0.left=joppd_j_6_1.left",
     
        "l_joppd_j_10_1.top=l_joppd_j_10_0.bottom+5",
        "l_joppd_j_10_1.left=form.left+20",
        "joppd_j_10_1.top=l_joppd_j_10_1.top",
        "joppd_j_10_1.left=joppd_j_6_1.left",
     
        "l_joppd_j_10_2.top=l_joppd_j_10_1.bottom+5",
        "l_joppd_j_10_2.left=form.left+20",
        "joppd_j_10_2.top=l_joppd_j_10_2.top",
        "joppd_j_10_2.left=joppd_j_6_1.left",
     
        "l_joppd_j_11.top=l_joppd_j_10_2.bottom+5",
        "l_joppd_j_11.left=form.left+20",
        "joppd_j_11.top=l_joppd_j_11.top",
        "joppd_j_11.left=joppd_j_6_1.left",
     
        "l_joppd_j_12.top=l_joppd_j_11.bottom+5",
        "l_joppd_j_12.left=form.left+20",
        "joppd_j_12.top=l_joppd_j_12.top",
        "joppd_j_12.left=joppd_j_6_1.left",
     
        "l_joppd_j_12_1.top=l_joppd_j_12.bottom+5",
        "l_joppd_j_12_1.left=form.left+20",
        "joppd_j_12_1.top=l_joppd_j_12_1.top",
        "joppd_j_12_1.left=joppd_j_6_1.left",
     
        "l_joppd_j_12_2.top=l_joppd_j_12_1.bottom+5",
        "l_joppd_j_12_2.left=form.left+20",
        "joppd_j_12_2.top=l_joppd_j_12_2.top",
        "joppd_j_12_2.left=joppd_j_6_1.left",
     
        "l_joppd_j_12_3.top=l_joppd_j_12_2.bottom+5",
        "l_joppd_j_12_3.left=form.left+20",
        "joppd_j_12_3.top=l_joppd_j_12_3.top",
        "joppd_j_12_3.left=joppd_j_6_1.left",
     
        "l_joppd_j_12_4.top=l_joppd_j_12_3.bottom+5",
        "l_joppd_j_12_4.left=form.left+20",
        "joppd_j_12_4.top=l_joppd_j_12_4.top",
        "joppd_j_12_4.left=joppd_j_6_1.left",
     
        "l_joppd_j_12_5.top=l_joppd_j_12_4.bottom+5",
        "l_joppd_j_12_5.left=form.left+20",
        "joppd_j_12_5.top=l_joppd_j_12_5.top",
        "joppd_j_12_5.left=joppd_j_6_1.left",
     
        "l_joppd_j_12_6.top=l_joppd_j_12_5.bottom+5",
        "l_joppd_j_12_6.left=form.left+20",
        "joppd_j_12_6.top=l_joppd_j_12_6.top",
        "joppd_j_12_6.left=joppd_j_6_1.left",
     
        "l_joppd_j_12_7.top=l_joppd_j_12_6.bottom+5",
        "l_joppd_j_12_7.left=form.left+20",
        "joppd_j_12_7.top=l_joppd_j_12_7.top",
        "joppd_j_12_7.left=joppd_j_6_1.left",
     
        "l_joppd_j_12_8.top=l_joppd_j_12_7.bottom+5",
        "l_joppd_j_12_8.left=form.left+20",
        "joppd_j_12_8.top=l_joppd_j_12_8.top",
        "joppd_j_12_8.left=joppd_j_6_1.left",

        "l_joppd_j_12_9.top=l_joppd_j_12_8.bottom+5",
        "l_joppd_j_12_9.left=form.left+20",
        "joppd_j_12_9.top=l_joppd_j_12_9.top",
        "joppd_j_12_9.left=joppd_j_6_1.left",
     
        "l_joppd_j_13_1.top=l_joppd_j_12_9.bottom+5",
        "l_joppd_j_13_1.left=form.left+20",
        "joppd_j_13_1.top=l_joppd_j_13_1.top",
        "joppd_j_13_1.left=joppd_j_6_1.left",
     
        "l_joppd_j_13_2.top=l_joppd_j_13_1.bottom+5",
        "l_joppd_j_13_2.left=form.left+20",
        "joppd_j_13_2.top=l_joppd_j_13_2.top",
        "joppd_j_13_2.left=joppd_j_6_1.left",
     
        "l_joppd_j_13_3.top=l_joppd_j_13_2.bottom+5",
        "l_joppd_j_13_3.left=form.left+20",
        "joppd_j_13_3.top=l_joppd_j_13_3.top",
        "joppd_j_13_3.left=joppd_j_6_1.left",
     
        "l_joppd_j_13_4.top=l_joppd_j_13_3.bottom+5",
        "l_joppd_j_13_4.left=form.left+20",
        "joppd_j_13_4.top=l_joppd_j_13_4.top",
        "joppd_j_13_4.left=joppd_j_6_1.left",
     
        "l_joppd_j_13_5.top=l_joppd_j_13_4.bottom+5",
        "l_joppd_j_13_5.left=form.left+20",
        "joppd_j_13_5.top=l_joppd_j_13_5.top",
        "joppd_j_13_5.left=joppd_j_6_1.left",
     
        "l_joppd_j_14_1.top=l_joppd_j_13_5.bottom+5",
        "l_joppd_j_14_1.left=form.left+20",
        "joppd_j_14_1.top=l_joppd_j_14_1.top",
        "joppd_j_14_1.left=joppd_j_6_1.left",
     
        "l_joppd_j_14_2.top=l_joppd_j_14_1.bottom+5",
        "l_joppd_j_14_2.left=form.left+20",
        "joppd_j_14_2.top=l_joppd_j_14_2.top",
        "joppd_j_14_2.left=joppd_j_6_1.left",
     
        "l_joppd_j_15_1.top=l_joppd_j_14_2.bottom+5",
        "l_joppd_j_15_1.left=form.left+20",
        "joppd_j_15_1.top=l_joppd_j_15_1.top",
        "joppd_j_15_1.left=joppd_j_6_1.left",
     
        "l_joppd_j_15_2.top=l_joppd_j_15_1.bottom+5",
        "l_joppd_j_15_2.left=form.left+20",
        "joppd_j_15_2.top=l_joppd_j_15_2.top",
        "joppd_j_15_2.left=joppd_j_6_1.left",
     
        "l_joppd_j_16_1.top=l_joppd_j_15_2.bottom+5",
        "l_joppd_j_16_1.left=form.left+20",
        "joppd_j_16_1.top=l_joppd_j_16_1.top",
        "joppd_j_16_1.left=joppd_j_6_1.left",
     
        "l_joppd_j_16_2.top=l_joppd_j_16_1.bottom+5",
        "l_joppd_j_16_2.left=form.left+20",
        "joppd_j_16_2.top=l_joppd_j_16_2.top",
        "joppd_j_16_2.left=joppd_j_6_1.left",
     
        "l_joppd_j_17.top=l_joppd_j_16_2.bottom+5",
        "l_joppd_j_17.left=form.left+20",
        "joppd_j_17.top=l_joppd_j_17.top",
        "joppd_j_17.left=joppd_j_6_1.left",
     
   
        "spor.bottom=wsubaci.top-4",
        "spor.hcenter=form.hcenter",
        
        "wsok.bottom=form.bottom-8",
        "wsok.right=wsubaci.left-4",
        
        "wsubaci.bottom=wsok.bottom",
        "wsubaci.top=wsok.top",
        "wsubaci.right=wsclear.left-4",
        
        "wsclear.bottom=wsok.bottom",
        "wsclear.top=wsok.top",
        "wsclear.hcenter=form.hcenter+20",
        
        "wsodustani.bottom=wsubaci.bottom",
        "wsodustani.top=wsubaci.top",
        "wsodustani.left=wsclear.right+4"        
        
        
        };
        XmFormLayout smfm = new XmFormLayout(sconstraints);
        smfm.setDebug(false);
        smfm.setMaxIter(50);
        panelS.setLayout(smfm);
        
        panelS.add("w_rbstavke", w_rbstavke);
        panelS.add("l_rbstavke", l_rbstavke);
        panelS.add("w_sifrad", w_sifrad);
        panelS.add("l_sifrad", l_sifrad);
        panelS.add("Cradniko", Cradniko);
        panelS.add("w_opcinas", w_opcinas);
        panelS.add("l_opcinas", l_opcinas);
        panelS.add("Copcinas", Copcinas);
        panelS.add("w_opcinar", w_opcinar);
        panelS.add("l_opcinar", l_opcinar);
        panelS.add("Copcinar", Copcinar);
        
        panelS.add("l_joppd_j_6_1", l_joppd_j_6_1);
        panelS.add("joppd_j_6_1", joppd_j_6_1);
        panelS.add("l_joppd_j_6_2", l_joppd_j_6_2);
        panelS.add("joppd_j_6_2", joppd_j_6_2);
        panelS.add("l_joppd_j_7_1", l_joppd_j_7_1);
        panelS.add("joppd_j_7_1", joppd_j_7_1);
        panelS.add("l_joppd_j_7_2", l_joppd_j_7_2);
        panelS.add("joppd_j_7_2", joppd_j_7_2);
        panelS.add("l_joppd_j_8", l_joppd_j_8);
        panelS.add("joppd_j_8", joppd_j_8);
        panelS.add("l_joppd_j_9", l_joppd_j_9);
        panelS.add("joppd_j_9", joppd_j_9);
        panelS.add("l_joppd_j_10", l_joppd_j_10);
        panelS.add("joppd_j_10", joppd_j_10);
        panelS.add("l_joppd_j_10_0", l_joppd_j_10_0);
        panelS.add("joppd_j_10_0", joppd_j_10_0);
        panelS.add("l_joppd_j_10_1", l_joppd_j_10_1);
        panelS.add("joppd_j_10_1", joppd_j_10_1);
        panelS.add("l_joppd_j_10_2", l_joppd_j_10_2);
        panelS.add("joppd_j_10_2", joppd_j_10_2);
        panelS.add("l_joppd_j_11", l_joppd_j_11);
        panelS.add("joppd_j_11", joppd_j_11);
        panelS.add("l_joppd_j_12", l_joppd_j_12);
        panelS.add("joppd_j_12", joppd_j_12);
        panelS.add("l_joppd_j_12_1", l_joppd_j_12_1);
        panelS.add("joppd_j_12_1", joppd_j_12_1);
        panelS.add("l_joppd_j_12_2", l_joppd_j_12_2);
        panelS.add("joppd_j_12_2", joppd_j_12_2);
        panelS.add("l_joppd_j_12_3", l_joppd_j_12_3);
        panelS.add("joppd_j_12_3", joppd_j_12_3);
        panelS.add("l_joppd_j_12_4", l_joppd_j_12_4);
        panelS.add("joppd_j_12_4", joppd_j_12_4);
        panelS.add("l_joppd_j_12_5", l_joppd_j_12_5);
        panelS.add("joppd_j_12_5", joppd_j_12_5);
        panelS.add("l_joppd_j_12_6", l_joppd_j_12_6);
        panelS.add("joppd_j_12_6", joppd_j_12_6);
        panelS.add("l_joppd_j_12_7", l_joppd_j_12_7);
        panelS.add("joppd_j_12_7", joppd_j_12_7);
        panelS.add("l_joppd_j_12_8", l_joppd_j_12_8);
        panelS.add("joppd_j_12_8", joppd_j_12_8);
        panelS.add("l_joppd_j_12_9", l_joppd_j_12_9);
        panelS.add("joppd_j_12_9", joppd_j_12_9);
        panelS.add("l_joppd_j_13_1", l_joppd_j_13_1);
        panelS.add("joppd_j_13_1", joppd_j_13_1);
        panelS.add("l_joppd_j_13_2", l_joppd_j_13_2);
        panelS.add("joppd_j_13_2", joppd_j_13_2);
        panelS.add("l_joppd_j_13_3", l_joppd_j_13_3);
        panelS.add("joppd_j_13_3", joppd_j_13_3);
        panelS.add("l_joppd_j_13_4", l_joppd_j_13_4);
        panelS.add("joppd_j_13_4", joppd_j_13_4);
        panelS.add("l_joppd_j_13_5", l_joppd_j_13_5);
        panelS.add("joppd_j_13_5", joppd_j_13_5);
        panelS.add("l_joppd_j_14_1", l_joppd_j_14_1);
        panelS.add("joppd_j_14_1", joppd_j_14_1);
        panelS.add("l_joppd_j_14_2", l_joppd_j_14_2);
        panelS.add("joppd_j_14_2", joppd_j_14_2);
        panelS.add("l_joppd_j_15_1", l_joppd_j_15_1);
        panelS.add("joppd_j_15_1", joppd_j_15_1);
        panelS.add("l_joppd_j_15_2", l_joppd_j_15_2);
        panelS.add("joppd_j_15_2", joppd_j_15_2);
        panelS.add("l_joppd_j_16_1", l_joppd_j_16_1);
        panelS.add("joppd_j_16_1", joppd_j_16_1);
        panelS.add("l_joppd_j_16_2", l_joppd_j_16_2);
        panelS.add("joppd_j_16_2", joppd_j_16_2);
        panelS.add("l_joppd_j_17", l_joppd_j_17);
        panelS.add("joppd_j_17", joppd_j_17);
        
        panelS.add("spor", spor);
        panelS.add("wsodustani", wsodustani);
        panelS.add("wsubaci", wsubaci);
        panelS.add("wsclear", wsclear);
        panelS.add("wsok", wsok);

        
        // The form number and the form sequence are assigned, not typed. The number comes from the
        // date listener and the sequence from the header load.
        w_oznakajoppd.setEnabled(false);
        w_redbr.setEnabled(false);
        
        // The header is loaded only once every field, including the item fields, exists and has a
        // default value, so the load can overwrite them. The listeners are attached after it.
        CitajGlavu(p_redbr);
        
        
        // Leaving the date field recomputes the form number from it. commitEdit throws on text
        // that does not parse as a date, and then the number keeps its previous value. The cast to
        // Date holds because the field was created with a SimpleDateFormat and seeded with a Date.
        w_datumjoppd.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                try
                {
                    w_datumjoppd.commitEdit();
                    w_oznakajoppd.setValue(new Integer(Od12p37_11.this.IzracunajJoppd((Date) w_datumjoppd.getValue())));
                }
                catch (Exception e1)
                {
                    e1.printStackTrace();
                }
            }
        });

        wok.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                
                // The array holds 40 slots, and positions are fixed by the receiver. Slots 0-5
                // carry the context from args and slot 6 ends up holding the operator. Slots 9-31
                // carry the header fields, while slots 8 and 28 stay empty. Slot 7 is empty here
                // and holds the output path in the XML handler.
                String[] par =
                    { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
                /////// inicijalizacija parametara
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Od12p37_2";

                try
                {
                    poruka.setText("");
                    par[6] = p_operater;
                    
                    par[8] = "";
                    // The amount fields travel as their displayed text. With f_kune that includes
                    // grouping separators, for example "1.234,50" in a Croatian locale.
                    par[9] = "" + w_brjoppd;
                    par[10] = w_datumjoppd.getText().trim();
                    par[11] = w_oznakajoppd.getText().trim();
                    par[12] = w_vrizvn.getText().trim();
                    par[13] = w_sifpodizv.getText().trim();
                    par[14] = w_sifpartp.getText().trim();
                    par[15] = w_nazivp.getText().trim();
                    par[16] = w_mjestop.getText().trim();
                    par[17] = w_ulicap.getText().trim();
                    par[18] = w_kbrp.getText().trim();
                    par[19] = w_emailp.getText().trim();
                    par[20] = w_sifparto.getText().trim();
                    par[21] = w_nazivo.getText().trim();
                    par[22] = w_mjestoo.getText().trim();
                    par[23] = w_ulicao.getText().trim();
                    par[24] = w_kbro.getText().trim();
                    par[25] = w_emailo.getText().trim();
                    par[26] = w_sasime.getText().trim();
                    par[27] = w_sasprezime.getText().trim();
                    par[28] = "";
                    par[29] = w_a_9.getText().trim();
                    par[30] = w_a_10_1.getText().trim();
                    par[31] = w_a_10_2.getText().trim();
                 
                    poruka.setForeground(Color.red);
                   
                    // A zero number means it has not yet been computed from the date. The field is
                    // disabled, so only the date focus listener or the header load can set it.
                    if (Fun.Str2Int(par[11])==0)
                    {
                        w_oznakajoppd.requestFocus();
                        poruka.setText("Obavezan unos oznake/broja JOPPD");
                        return;
                    }
                    
                    // The checks run in screen order and the first failure wins. Each failing
                    // check puts its message in poruka, which was turned red above, and stops the
                    // save. The trailing numbers are passed on to Fun.ctrl_Unos_Ob.
                    if (!Fun.ctrl_Unos_Ob(poruka, w_vrizvn, l_vrizvn, 1))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_sifpodizv, l_sifpodizv, 2))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_sifpartp, l_sifpartp, 6))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_nazivp, l_nazivp))
                        return;
  
                    if (!Fun.ctrl_Unos_Ob(poruka, w_mjestop, l_mjestop))
                        return;

                    if (!Fun.ctrl_Unos_Ob(poruka, w_ulicap, l_ulicap))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_kbrp, l_kbrp))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_emailp, l_emailp))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_sifparto, l_sifparto, 6))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_nazivo, l_nazivo))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_mjestoo, l_mjestoo))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_ulicao, l_ulicao))
                        return;
  
                    if (!Fun.ctrl_Unos_Ob(poruka, w_kbro, l_kbro))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_emailo, l_emailo))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_sasime, l_sasime))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_sasprezime, l_sasprezime))
                        return;
                    
                    if (par[19].indexOf('@')<0 || par[19].indexOf('.', par[19].indexOf('@'))<0)
                    {
                        w_emailp.requestFocus();
                        poruka.setText("E-mail adresa podnositelja ne izgleda ispravno");
                        return;
                    }
                    
                    if (par[25].indexOf('@')<0 || par[25].indexOf('.', par[25].indexOf('@'))<0)
                    {
                        w_emailo.requestFocus();
                        poruka.setText("E-mail adresa obveznika ne izgleda ispravno");
                        return;
                    }
                    
                    //snima u USERPROP
                    Fun.setUserProp(con, p_operater, w_prghelp, (par[14] + ":" + "NAZIVP" + ":"), w_nazivp.getText().trim());
                    Fun.setUserProp(con, p_operater, w_prghelp, (par[14] + ":" + "MJESTOP" + ":"), w_mjestop.getText().trim());
                    Fun.setUserProp(con, p_operater,w_prghelp,  (par[14] + ":" + "ULICAP" + ":"), w_ulicap.getText().trim());
                    Fun.setUserProp(con, p_operater,w_prghelp, (par[14] + ":" + "KBRP" + ":"), w_kbrp.getText().trim());
                    Fun.setUserProp(con, p_operater,w_prghelp, (par[14] + ":" + "EMAILP" + ":"), w_emailp.getText().trim());


                    // The obligor code is stored under the submitter's code, while the obligor's
                    // own details below are keyed by the obligor code in par[20].
                    Fun.setUserProp(con, p_operater,w_prghelp, (par[14] + ":" + "SIFPARTO" + ":"), w_sifparto.getText().trim());
                    Fun.setUserProp(con, p_operater, w_prghelp, (par[20] + ":" + "NAZIVO" + ":"), w_nazivo.getText().trim());
                    Fun.setUserProp(con, p_operater,w_prghelp,  (par[20] + ":" + "MJESTOO" + ":"), w_mjestoo.getText().trim());
                    Fun.setUserProp(con, p_operater,w_prghelp, (par[20] + ":" + "ULICAO" + ":"), w_ulicao.getText().trim());
                    Fun.setUserProp(con, p_operater,w_prghelp, (par[20] + ":" + "KBRO" + ":"), w_kbro.getText().trim());
                    Fun.setUserProp(con, p_operater,w_prghelp, (par[20] + ":" + "EMAILO" + ":"), w_emailo.getText().trim());

                    // The preparer's name is keyed without any partner code, so one value is
                    // shared by every form this operator fills in.
                    Fun.setUserProp(con, p_operater, w_prghelp,"SASIME" + ":",  w_sasime.getText().trim());
                    Fun.setUserProp(con, p_operater,w_prghelp, "SASPREZIME" + ":" , w_sasprezime.getText().trim());
                    
                    sporuka.setForeground(Color.green.darker());
                    
                    String redbr = Od12p37_11.this.w_redbr.getText().trim();
                    String rbsta = Od12p37_11.this.w_rbstavke.getText().trim();
                    
                    // The header is written only after validation and the saved user properties.
                    // It is not wrapped in a transaction, so it runs under whatever auto-commit
                    // state the connection has.
                    AzurirajGlavu(redbr);

                }
                catch (Exception ep)
                {
                    ep.printStackTrace();
                    Fun.ErrDialog(frame, ep.getMessage());

                }
                
            }
        });
        
        wrenum.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    poruka.setForeground(Color.green.darker());
                    poruka.setText("");
                   
                    // The list is renumbered and then refreshed so the table shows the new item
                    // numbers.
                    Renumeriraj();
                    pomrefresh();
                }
                catch (Exception ep)
                {
                    ep.printStackTrace();
                    Fun.ErrDialog(frame, ep.getMessage());

                }
            }
        });
        
        wbrisi.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Deleting needs a selected table row and a confirmation. The list is refreshed
                // even when the user answers no.
                int yk = jt.getSelectedRow();
                try {
                    if (yk > -1) {
                        String redbr = w_redbr.getText().trim();
                        String rbsta = jt.getValueAt(yk, 0).toString();

                        if (Fun.DaNeDialog(frame, "Jeste li sigurni da \u017eelite obrisati stavku br. " + rbsta + "?")) {
                            ObrisiStavku(redbr, rbsta);

                            //prikaz
                            poruka.setForeground(Color.green.darker());
                            poruka.setText("Stavka uspje\u0161no obrisana.");
                        }
                        pomrefresh();
                    } else {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Selektiraj stavku za brisanje"));
                    }

                } catch (Exception ep) {
                    ep.printStackTrace();
                    Fun.ErrDialog(frame, ep.getMessage());
                }

            }
        });
        
        wstampa.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                String[] par =
                { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
                /////// inicijalizacija parametara
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Od12p37_10";

                try
                {
                    par[6] = p_operater;
                    
                    // Printing needs only the context, the operator and the form sequence in slot
                    // 7. Errors are printed, not shown.
                    par[7] = w_redbr.getText().trim();
                    
                    //prijelaz
                    Od12p37_12.main(par);
                    poruka.setForeground(Color.red);
                    poruka.setText(" ");
                }
                catch (Exception ep)
                {
                    ep.printStackTrace();

                }
                
            }
        });
        
        wxml.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                
                // The XML export repeats the save handler's parameter packing and validation, so
                // the exported file matches what Ok would store. Any change to the slot layout
                // must be made in both places.
                String[] par =
                    { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
                /////// inicijalizacija parametara
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Od12p37_2";

                try
                {
                    poruka.setText("");
                    par[6] = p_operater;
                    
                    par[8] = "";
                    par[9] = "" + w_brjoppd;
                    par[10] = w_datumjoppd.getText().trim();
                    par[11] = w_oznakajoppd.getText().trim();
                    par[12] = w_vrizvn.getText().trim();
                    par[13] = w_sifpodizv.getText().trim();
                    par[14] = w_sifpartp.getText().trim();
                    par[15] = w_nazivp.getText().trim();
                    par[16] = w_mjestop.getText().trim();
                    par[17] = w_ulicap.getText().trim();
                    par[18] = w_kbrp.getText().trim();
                    par[19] = w_emailp.getText().trim();
                    par[20] = w_sifparto.getText().trim();
                    par[21] = w_nazivo.getText().trim();
                    par[22] = w_mjestoo.getText().trim();
                    par[23] = w_ulicao.getText().trim();
                    par[24] = w_kbro.getText().trim();
                    par[25] = w_emailo.getText().trim();
                    par[26] = w_sasime.getText().trim();
                    par[27] = w_sasprezime.getText().trim();
                    par[28] = "";
                    par[29] = w_a_9.getText().trim();
                    par[30] = w_a_10_1.getText().trim();
                    par[31] = w_a_10_2.getText().trim();
                 
                    poruka.setForeground(Color.red);
                   
                    if (Fun.Str2Int(par[11])==0)
                    {
                        w_oznakajoppd.requestFocus();
                        poruka.setText("Obavezan unos oznake/broja JOPPD");
                        return;
                    }
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_vrizvn, l_vrizvn, 1))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_sifpodizv, l_sifpodizv, 2))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_sifpartp, l_sifpartp, 6))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_nazivp, l_nazivp))
                        return;
  
                    if (!Fun.ctrl_Unos_Ob(poruka, w_mjestop, l_mjestop))
                        return;

                    if (!Fun.ctrl_Unos_Ob(poruka, w_ulicap, l_ulicap))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_kbrp, l_kbrp))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_emailp, l_emailp))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_sifparto, l_sifparto, 6))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_nazivo, l_nazivo))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_mjestoo, l_mjestoo))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_ulicao, l_ulicao))
                        return;
  
                    if (!Fun.ctrl_Unos_Ob(poruka, w_kbro, l_kbro))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_emailo, l_emailo))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_sasime, l_sasime))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_sasprezime, l_sasprezime))
                        return;
                    
                    if (par[19].indexOf('@')<0 || par[19].indexOf('.', par[19].indexOf('@'))<0)
                    {
                        w_emailp.requestFocus();
                        poruka.setText("E-mail adresa podnositelja ne izgleda ispravno");
                        return;
                    }
                    
                    if (par[25].indexOf('@')<0 || par[25].indexOf('.', par[25].indexOf('@'))<0)
                    {
                        w_emailo.requestFocus();
                        poruka.setText("E-mail adresa obveznika ne izgleda ispravno");
                        return;
                    }
                    
                    //snima u USERPROP
                    Fun.setUserProp(con, p_operater, w_prghelp, (par[14] + ":" + "NAZIVP" + ":"), w_nazivp.getText().trim());
                    Fun.setUserProp(con, p_operater, w_prghelp, (par[14] + ":" + "MJESTOP" + ":"), w_mjestop.getText().trim());
                    Fun.setUserProp(con, p_operater,w_prghelp,  (par[14] + ":" + "ULICAP" + ":"), w_ulicap.getText().trim());
                    Fun.setUserProp(con, p_operater,w_prghelp, (par[14] + ":" + "KBRP" + ":"), w_kbrp.getText().trim());
                    Fun.setUserProp(con, p_operater,w_prghelp, (par[14] + ":" + "EMAILP" + ":"), w_emailp.getText().trim());


                    Fun.setUserProp(con, p_operater,w_prghelp, (par[14] + ":" + "SIFPARTO" + ":"), w_sifparto.getText().trim());
                    Fun.setUserProp(con, p_operater, w_prghelp, (par[20] + ":" + "NAZIVO" + ":"), w_nazivo.getText().trim());
                    Fun.setUserProp(con, p_operater,w_prghelp,  (par[20] + ":" + "MJESTOO" + ":"), w_mjestoo.getText().trim());
                    Fun.setUserProp(con, p_operater,w_prghelp, (par[20] + ":" + "ULICAO" + ":"), w_ulicao.getText().trim());
                    Fun.setUserProp(con, p_operater,w_prghelp, (par[20] + ":" + "KBRO" + ":"), w_kbro.getText().trim());
                    Fun.setUserProp(con, p_operater,w_prghelp, (par[20] + ":" + "EMAILO" + ":"), w_emailo.getText().trim());

                    Fun.setUserProp(con, p_operater, w_prghelp,"SASIME" + ":",  w_sasime.getText().trim());
                    Fun.setUserProp(con, p_operater,w_prghelp, "SASPREZIME" + ":" , w_sasprezime.getText().trim());
                    
                    String outFile = "";
                    // The suggested file name is built from poib, the form number and the report
                    // kind. Form 12345 of kind 1 gives "J_<poib>_12345_1.xml".
                    String outtmpl = "J_" + poib + "_" + par[11] + "_" + par[12] + ".xml";
                    
                    Container owner = (Container) w_oznakajoppd;

                    // FileDialog needs a Frame owner, so this climbs the parents of a field on the
                    // form until one is found.
                    while (owner != null && !(owner instanceof Frame))
                    {
                        owner = owner.getParent();
                    }

                    FileDialog saveFile = new FileDialog((Frame) owner, "Export JOPPD-a u XML datoteku", FileDialog.SAVE);
                    
                    // The last export directory is remembered per operator. With nothing stored
                    // yet, the dialog starts at "/".
                    String defdir = Fun.getUserProp(con, p_operater,w_prghelp, "savedir").trim();
                    if (defdir.compareTo("")==0)
                        defdir = "/";
                    
                    saveFile.setDirectory(defdir);
                    saveFile.setFile(outtmpl);
                    // A SAVE FileDialog is modal, so this call blocks until the user closes it.
                    saveFile.setVisible(true);
                    saveFile.setVisible(false);

                    // A null file means the user cancelled. Nothing is exported and the remembered
                    // directory is left unchanged.
                    if (saveFile.getFile() == null)
                    {
                        return;
                    }
                    
                    outFile = saveFile.getDirectory() + saveFile.getFile();
                    
                    // The directory is stored only after a file was chosen, so cancelling never
                    // replaces the last good location.
                    Fun.setUserProp(con, p_operater,w_prghelp, "savedir", saveFile.getDirectory());
                    
                 
                    // The chosen path goes into slot 7, which is empty in the header save.
                    par[7] = outFile;
                    
                    //obrada
                    Od12p37_13 myprg = new Od12p37_13(par);
                    
                    try
                    {
                        myprg.wait(1);
                    }
                    catch (Exception ep)
                    {
                        
                    }
                    
                    poruka.setForeground(Color.green.darker());
                    poruka.setText("JOPPD uspje\u0161no snimljen.");

                }    
                catch (BMException er)
                {
                    // A BMException is shown with its message only. Any other exception also
                    // prints a stack trace first.
                    Fun.ErrDialog(null, er.getMessage());
                }
                catch (Exception ep)
                {
                    ep.printStackTrace();
                    Fun.ErrDialog(null, ep.getMessage());
                }
                
            }
        });
        
        wizlaz.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                
                // The exit path refreshes the parent list, hides this window and then sends
                // WINDOW_CLOSING. That runs the same close path as the title-bar button, so the
                // connection is closed here too.
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        parent.pomrefresh();
                        frame.setVisible(false);
                        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                    }
                });
            }
        });

        whelp.addActionListener( new ActionListener()
        {
        public void actionPerformed(ActionEvent e) {
          try
            {
            // The help file is <helpDirectory>/Od12p37_11.pdf, using the same program name that
            // keys the saved user properties.
            String[] ppp =
            { helpDirectory+"/"+w_prghelp+".pdf" };
            Fun.run(ppp);
            }
          catch (Exception e1)
            {
            e1.printStackTrace();
            }
          }
        });
        
        //STAVKE
        wsok.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {

                try {
                    // The item update runs in its own transaction on the shared connection.
                    // Auto-commit is switched back on after the commit, because the header save
                    // and other handlers use the same connection without explicit transactions.
                    con.setAutoCommit(false);
                    sporuka.setForeground(Color.green.darker());

                    String redbr = w_redbr.getText().trim();
                    String rbsta = w_rbstavke.getText().trim();

                    AzurirajStavku(redbr, rbsta);

                    con.commit();
                    con.setAutoCommit(true);
                    pomrefresh();

                } catch (Exception ep) {
                    // Rollback and restoring auto-commit each swallow their own errors. A failure
                    // in cleanup therefore never hides the original exception, which is the one
                    // shown in the dialog.
                    System.out.println("rollback AzurirajStavku");
                    try {
                        con.rollback();
                    } catch (Exception e1) {
                    }
                    try {
                        con.setAutoCommit(true);
                    }
                    catch (Exception e1) {
                    }

                    ep.printStackTrace();
                    Fun.ErrDialog(Od12p37_11.this.frame, ep.getMessage());

                }
            }
        });
        
        wsubaci.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {

                try {
                    int dupsta = 0;

                    // Item numbers below 1 are refused. The shift uses rbstavke >= rbsta, so a 0
                    // would renumber every item on the form.
                    if (Fun.Str2Int(w_rbstavke.getText().trim()) < 1) {
                        w_rbstavke.requestFocus();
                        sporuka.setForeground(Color.red.darker());
                        sporuka.setText("Broj stavke mora biti ve\u0107i od 0!");
                        return;
                    }
                    
                    String redbr = w_redbr.getText().trim();
                    String rbsta = w_rbstavke.getText().trim();

                    //test za vec postojeci slog
                    dupsta = Od12p37_11.this.UsporediStavku(redbr, rbsta);

                    if (dupsta > 0) {
                        Fun.MsgSound();
                        sporuka.setForeground(Color.red.darker());
                        sporuka.setText("Ve\u0107 postoji identi\u010dan slog (br." + dupsta + ")?!");
                        return;
                    }

                    //sve je uredu, ubaci stavku
                    con.setAutoCommit(false);
                    sporuka.setForeground(Color.green.darker());

                    //pomak rednih brojeva stavki od rbsta nadalje u privremeni raspon

                    PreparedStatement stmt = con.prepareStatement(
                    
                            "update tjoppdru_sta " +
                                    " set rbstavke=rbstavke + 100001" +
                                    " where poduzece  = ?" +
                                    "   and redbr = ?" +
                                    "   and rbstavke >= ?"
                    );
                    stmt.setInt(1, Fun.Str2Int(p_poduzece));
                    stmt.setInt(2, Fun.Str2Int(redbr));
                    stmt.setInt(3, Fun.Str2Int(rbsta));

                    
                    stmt.executeUpdate();
                    stmt.close();

                    //vracanje iz privremenog raspona, pomaknuto za jedno mjesto

                    stmt = con.prepareStatement(
                    
                    "update tjoppdru_sta " +
                            " set rbstavke=rbstavke - 100000" +
                            " where poduzece  = ?" +
                            "   and redbr = ?" +
                            "   and rbstavke >= ?"
                            
                    );
                    stmt.setInt(1, Fun.Str2Int(p_poduzece));
                    stmt.setInt(2, Fun.Str2Int(redbr));
                    stmt.setInt(3, Fun.Str2Int(rbsta));

                    stmt.executeUpdate();
                    stmt.close();

                    // The third argument marks this call as an insert into the slot freed above.
                    // The wsok handler calls the two-argument form for an item that already
                    // exists.
                    AzurirajStavku(redbr, rbsta, true);

                    con.commit();
                    con.setAutoCommit(true);
                    pomrefresh();

                } catch (Exception ep) {
                    System.out.println("rollback AzurirajStavku");
                    try {
                        con.rollback();
                    } catch (Exception e1) {
                    }
                    try {
                        con.setAutoCommit(true);
                    }
                    catch (Exception e1) {
                    }

                    ep.printStackTrace();
                    Fun.ErrDialog(Od12p37_11.this.frame, ep.getMessage());

                }
            
            
            }
        });
        
        wsclear.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Clearing affects only the item tab fields. Nothing is written to the database.
                ClearSta();
            }
        });
    
        
        wsodustani.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                
                poruka.setText(" ");
                // Cancelling returns to the header tab without saving the item fields.
                tabbedPane.setSelectedIndex(0);
            }
        });
        
        // Tab index 0 is the header and 1 is the item. The double-click handler and the cancel
        // button select tabs by these indices.
        tabbedPane.addTab("Glava", null, panelG, "Glava");
        tabbedPane.addTab("Stavka", null, panelS, "Stavka");
        tabbedPane.setMnemonicAt(0, KeyEvent.VK_G);
        tabbedPane.setMnemonicAt(1, KeyEvent.VK_S);
        tabbedPane.setSelectedIndex(0);
        tabbedPane.setTabPlacement(JTabbedPane.TOP);
        this.setContentPane(tabbedPane);
    
        this.setSize(new Dimension(1020, 900));
    
        
        
        // Centering runs after the final size is set, so it is based on 1020 x 900.
        Fun.center(this);

    }
    

}
