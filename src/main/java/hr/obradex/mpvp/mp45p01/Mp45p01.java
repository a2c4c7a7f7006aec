/*
 * Builds a Swing window holding a seven-column table of articles with two prices, a receipt number
 * and a date, filled by typing article codes or barcodes into the first column or by bulk queries
 * over one JDBC connection. main copies the launch arguments into static fields, reads settings
 * through IniXml, opens the shared static connection and only then constructs the frame, so every
 * query method relies on main having run first. Each protected button checks Autorizacija and then
 * hands one parameter array to another Mp45p01_* class. Loaded results replace the data of the
 * shared static table model through the three pomrefresh methods, which also reapply column widths
 * and the first-column editor.
 */
package hr.obradex.mpvp.mp45p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Mp45p01 extends MyJFrame 
   {
    /**
     * Base name of the help PDF: the help button opens helpDirectory + "/" + this + ".pdf".
     */
    public static String w_prghelp = "Mp45p01";
    /**
     * This and the directory and connection settings below are set by main from IniXml options,
     * with "N/A" passed as the fallback for any option that is absent.
     */
    public static String helpDirectory
      = "";
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";
    public static String dbDriver = "";
    public static String dbUrl    = "";
    public static String dbUser   = "";
    public static String dbPassword = "";
    /**
     * The single connection used by every query in the class: opened in main before the frame
     * exists and closed when the window is closing; a closed connection makes later queries throw
     * into their catch blocks.
     */
    public static Connection con;
    /**
     * Shared row budget: each bulk loader stores the database count here only for the over-limit
     * message, then sets it back to the fixed 2000 rows it builds.
     */
    public static int    wbrojac = 0;
    /**
     * Status line under the table, red for errors. It is created late in the constructor, after
     * the first getFileStats call, which works only because that call takes the placeholder branch
     * that never touches it.
     */
    protected static JLabel poruka;

    public static String sql_where         = "" ;

    /**
     * Launch parameters copied from main's args[0..7]; the buttons pass them on as par[0..7], and
     * the queries splice p_poduzece and p_trgovina directly into their SQL text.
     */
    public static String p_poduzece        = "0";
    public static String p_nivo            = "0";
    public static String p_skladiste       = "0";
    public static String p_trgovina        = "0";
    public static String p_godina          = "0";
    public static String p_status          = "0";
    public static String p_operater        =  "";
    public static String p_sifart          = "0";
    
    /**
     * main may overwrite p_x and p_y from args[8] and args[9]; p_x1 and p_y1 give the frame size
     * used by the constructor.
     */
    public static int p_x  = 110 ;
    public static int p_y  = 100 ;
    public static int p_x1 = 800  ;
    public static int p_y1 = 600  ;
    public static int w_lindi  = 0 ;

    JFrame f1 ; 
    public static JFrame tf ; 

    /**
     * The one table, static so the static loaders, the editor and the pomrefresh methods all write
     * into it.
     */
    static JTable                          jt        ;
    /**
     * This frame, kept so static code can create the inner Cell_1_Editor and hand the frame to
     * Mp45p01_3.
     */
    static Mp45p01 w_samo_editor                     ;
    /**
     * Button that is enabled only while the column-0 editor is active; see isCellEditable and
     * Cell_1_Editor.
     */
    public final JButton wartikli                    ;

    /**
     * Text field of the active column-0 editor, handed to Mp25p01_art.main so that code works on
     * the cell being edited.
     */
    public static JComponent      p_artikal      ;
    /**
     * Article code being resolved by ctrl_art: first the trimmed input, then the sifart found for
     * a barcode, then the sifart as read from tartikli.
     */
    public static String temp_art = ""           ;
    /**
     * Name field passed to Mp45p01_1 and Mp45p01_2; getFileStats1 and getFileStats2 read its
     * trimmed text as the nazcije key.
     */
    public JFormattedTextField    w_nazcije      ;

    /**
     * Column labels, reused every time the model's data is replaced.
     */
    static Vector                  vnames     ;
    /**
     * Model filled by the pomrefresh methods; the table starts on its own model and is switched to
     * this one at the first refresh.
     */
    static DefaultTableModel  _model   = new DefaultTableModel();
    /**
     * Selection returned by Mp45p01_13 and passed unchanged to getFileStats, which defines the
     * meaning of each slot.
     */
    public static String[] res ;

    public static DecimalFormat kune      ;;
    public static DecimalFormat kolicina   ;;

    /**
     * Builds the table with 2000 blank rows, the buttons and a null-layout content pane; con and
     * the static parameters are read only later, when a button or the editor fires.
     */
    public Mp45p01()
       {
        super.setTitle("Štampa cijenika");
        setSize(p_x1,p_y1);

        Fun.center(this);
        
        w_samo_editor = this ;
        // Closing the window closes the shared connection; any failure, including a null con when
        // main could not connect, is printed and ignored.
        addWindowListener(
                new WindowAdapter() {
                   public void windowClosing(WindowEvent e) {
                        try {
                              con.close();
                             } catch(Exception sqle) {
                                 sqle.printStackTrace();
                                 System.out.println(sqle.getMessage());
                                 }
                        }
                    });

            try {
                 // MaskFormatter treats '*' as any character, so thirty of them let the field hold
                 // up to 30 characters of any kind; the empty value starts it blank. If creation
                 // fails the exception is ignored and the field stays null.
                 MaskFormatter f_naziv = new MaskFormatter("******************************");
                 w_nazcije  = new JFormattedTextField(f_naziv );
                 w_nazcije.setValue(new String(""));
                 } catch(Exception e) {
                 }

        // An all-empty array makes getFileStats fail to parse res[1] and return 2000 blank rows
        // without touching con or poruka.
        String[] rrr = {"","","","","","","","","",""} ;
        Vector stats = getFileStats(rrr);
        vnames = new Vector();
        vnames.add(Fun.Convert("Artikal"));
        vnames.add(Fun.Convert("Naziv artikla"));
        vnames.add(Fun.Convert("JM"));
        vnames.add(Fun.Convert("Cijena"));
        vnames.add(Fun.Convert("Vp Cijena"));
        vnames.add(Fun.Convert("Primka"));
        vnames.add(Fun.Convert("Datum"));

        // Every cell is editable. JTable asks this before starting an edit, so each edit start
        // disables the Artikli button and blanks the status; the column-0 editor re-enables the
        // button right after, leaving it active only while an article cell is being edited.
        jt = new JTable(stats,vnames) { 
             @Override
             public boolean isCellEditable(int rowIndex, int mColIndex) {
                    wartikli.setEnabled(false);
                    poruka.setText(" ");
                    return true;
             }
        };
        // Enter is bound to moving to the next cell in all three focus contexts, so it advances
        // along the row instead of JTable's default move down a row.
        jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
        jt.getInputMap(JComponent.WHEN_FOCUSED         ).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
        jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
        // With auto-resize off the preferred widths are kept as given; they add up to
        // 120+350+68+4×130 = 1058 pixels, wider than the 790-pixel scroll pane, so a horizontal
        // scroll bar appears.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
        JScrollPane jsp = new JScrollPane(jt);

        Font pomfont = new Font ( "Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);

        jt.getColumnModel().getColumn(0).setPreferredWidth(120); //artikal
        jt.getColumnModel().getColumn(1).setPreferredWidth(350); //naziv   
        jt.getColumnModel().getColumn(2).setPreferredWidth(68); //jm    
        jt.getColumnModel().getColumn(3).setPreferredWidth(130); //cijena
        jt.getColumnModel().getColumn(4).setPreferredWidth(130); //cijena    
        jt.getColumnModel().getColumn(5).setPreferredWidth(130); //primka
        jt.getColumnModel().getColumn(6).setPreferredWidth(130); //datum

        // Only column 0 gets the validating editor; the other columns keep the default text
        // editor.
        TableColumn barcode = jt.getColumnModel().getColumn(0);
        barcode.setCellEditor(new Cell_1_Editor());
        
        wartikli             = new JButton("Artikli");     
        wartikli.setMnemonic(KeyEvent.VK_A); 
        JButton JB_snimi     = new JButton("Snimi");      
        JB_snimi.setMnemonic(KeyEvent.VK_D); 
        JButton JB_ucitaj    = new JButton("Učitaj");    
        JB_ucitaj.setMnemonic(KeyEvent.VK_B); 
        JButton JB_izbor     = new JButton("Izbor");     
        JB_izbor.setMnemonic(KeyEvent.VK_I); 
        JButton JB_stampa    = new JButton(Fun.Convert("[tampa"));   
        JB_stampa.setMnemonic(KeyEvent.VK_P); 
        JButton JB_stampaVp  = new JButton(Fun.Convert("[tampa Vp")); 
        JB_stampaVp.setMnemonic(KeyEvent.VK_V); 
        JButton JB_exit      = new JButton(Fun.Convert("Exit")); 
        JB_exit.setMnemonic(KeyEvent.VK_X); 
        JButton JB_osvjezi   = new JButton(Fun.Convert("Osvježi"));        
        JB_osvjezi.setMnemonic(KeyEvent.VK_O); 
        JButton JB_help      = new JButton(Fun.Convert("Pomo}"));        
        JB_help.setMnemonic(KeyEvent.VK_H); 
        JButton JB_arhiva    = new JButton(Fun.Convert("Arhiva"));
        JB_arhiva.setMnemonic(KeyEvent.VK_A);
         
        /*cjenik : snimam novi*/
        JB_snimi.addActionListener(
        new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Protected buttons share one pattern: par[0..5] from the static parameters,
                // par[6] set to a program key for the Autorizacija check, then par[6] and par[7]
                // overwritten with p_operater and p_sifart before the call; a refused check goes
                // to Fun.Greska.
                String[] par = {"","","","","","","","","",""} ;
                par[0] = Mp45p01.p_poduzece  ;
                par[1] = Mp45p01.p_nivo      ;
                par[2] = Mp45p01.p_skladiste ;
                par[3] = Mp45p01.p_trgovina ;
                par[4] = Mp45p01.p_godina  ;
                par[5] = Mp45p01.p_status  ;
                par[6] = "Mp45p01_5"     ;
                if (Autorizacija.Autorizacija(par)) {
                    try {
                        par[6] = Mp45p01.p_operater  ;
                        par[7] = Mp45p01.p_sifart    ;
                        Mp45p01_1 myprg = new Mp45p01_1(par,Mp45p01.this.w_nazcije);
                        try {
                            // Any exception from the wait is ignored, so the main call below runs
                            // either way.
                            myprg.wait(100);
                        } catch (Exception e) {
                        }
                        // Mp45p01_1 receives the same name field that the load and refresh buttons
                        // later read.
                        Mp45p01_1.main(par,w_nazcije);
                        Mp45p01.poruka.setForeground(Color.red);
                        Mp45p01.poruka.setText(Fun.Convert("")); 
                        } catch (Exception ep) {
                              ep.printStackTrace();
                        }
                    } else {
                      Fun.Greska(f1);
                    }
            }
        });        
        /*cjenik : učitava stari */    
        JB_ucitaj.addActionListener(
        new ActionListener() {
             public void actionPerformed(ActionEvent event) {
                 String[] par = {"","","","","","","","","",""} ;
                 par[0] =  p_poduzece ;
                 par[1] =  p_nivo     ;
                 par[2] =  p_skladiste;
                 par[3] =  p_trgovina;
                 par[4] =  p_godina   ;
                 par[5] =  p_status  ;
                 par[6] = "Mp45p01_5"  ;
                 if (Autorizacija.Autorizacija(par)) {
                    try {
                          par[6] =  p_operater  ;
                          par[7] =  p_sifart    ;
                          Mp45p01_2 myprg = new Mp45p01_2(par,Mp45p01.this.w_nazcije);
                          try {
                             myprg.wait(100);
                          } catch (Exception e) {
                          }
                          // After Mp45p01_2.main returns, whatever non-blank name the field holds
                          // triggers pomrefresh1, which loads that list from tcjenik with its
                          // stored prices; a blank field leaves the table unchanged.
                          Mp45p01_2.main(par,w_nazcije);
                          
                          if (Mp45p01.this.w_nazcije.getText().trim().compareTo("") != 0) { 
                              pomrefresh1(Mp45p01.this.w_nazcije);
                          }

                          Mp45p01.poruka.setForeground(Color.red);
                          Mp45p01.poruka.setText(Fun.Convert(""));
                    } catch (Exception ep) {
                           ep.printStackTrace();
                    }
                } else {
                  Fun.Greska(f1);
                }
             }
        });        

        /*cjenik : osvježuje stari */    
        JB_osvjezi.addActionListener(
        new ActionListener() {
             public void actionPerformed(ActionEvent event) {
                 String[] par = {"","","","","","","","","",""} ;
                 par[0] =  p_poduzece ;
                 par[1] =  p_nivo     ;
                 par[2] =  p_skladiste;
                 par[3] =  p_trgovina;
                 par[4] =  p_godina   ;
                 par[5] =  p_status  ;
                 par[6] = "Mp45p01_5"  ;
                 if (Autorizacija.Autorizacija(par)) {
                    try {
                          par[6] =  p_operater  ;
                          par[7] =  p_sifart    ;
                          Mp45p01.poruka.setForeground(Color.red);
                          Mp45p01.poruka.setText(Fun.Convert(""));
                          // No other program runs here: a non-blank name in the field is reloaded
                          // by pomrefresh2, which joins current tcijene prices per article.
                          if (Mp45p01.this.w_nazcije.getText().trim().compareTo("") != 0) { 
                              pomrefresh2(Mp45p01.this.w_nazcije);
                          }
                    } catch (Exception ep) {
                           ep.printStackTrace();
                    }
                } else {
                  Fun.Greska(f1);
                }
             }
        });        

        /*cjenik : štampa cjenik */    
        JB_stampa.addActionListener(
        new ActionListener() {
             public void actionPerformed(ActionEvent event) {
                 String[] par = {"","","","","","","","","",""} ;
                 par[0] =  p_poduzece ;
                 par[1] =  p_nivo     ;
                 par[2] =  p_skladiste;
                 par[3] =  p_trgovina;
                 par[4] =  p_godina   ;
                 par[5] =  p_status  ;
                 par[6] = "Mp45p01_5"  ;
                 if (Autorizacija.Autorizacija(par)) {
                    try {
                          par[6] =  p_operater  ;
                          par[7] =  p_sifart    ;
                          // par[8] picks the print variant, "0" here and "1" for the Vp button;
                          // both pass the live table, so Mp45p01_4 receives the rows as currently
                          // shown.
                          par[8] = "0"  ;
                          Mp45p01_4 myprg = new Mp45p01_4(par,Mp45p01.jt);
                          try {
                             myprg.wait(100);
                          } catch (Exception e) {
                          }
                          Mp45p01_4.main(par,jt);
                          Mp45p01.poruka.setForeground(Color.red);
                          Mp45p01.poruka.setText(Fun.Convert(""));
                    } catch (Exception ep) {
                           ep.printStackTrace();
                    }
                } else {
                  Fun.Greska(f1);
                }
             }
        });        

        /*cjenik : štampa Vp cjenik */    
        JB_stampaVp.addActionListener(
        new ActionListener() {
             public void actionPerformed(ActionEvent event) {
                 String[] par = {"","","","","","","","","",""} ;
                 par[0] =  p_poduzece ;
                 par[1] =  p_nivo     ;
                 par[2] =  p_skladiste;
                 par[3] =  p_trgovina;
                 par[4] =  p_godina   ;
                 par[5] =  p_status  ;
                 par[6] = "Mp45p01_5"  ;
                 if (Autorizacija.Autorizacija(par)) {
                    try {
                          par[6] =  p_operater  ;
                          par[7] =  p_sifart    ;
                          par[8] = "1"  ;
                          Mp45p01_4 myprg = new Mp45p01_4(par,Mp45p01.jt);
                          try {
                             myprg.wait(100);
                          } catch (Exception e) {
                          }
                          Mp45p01_4.main(par,jt);
                          Mp45p01.poruka.setForeground(Color.red);
                          Mp45p01.poruka.setText(Fun.Convert(""));
                    } catch (Exception ep) {
                           ep.printStackTrace();
                    }
                } else {
                  Fun.Greska(f1);
                }
             }
        });        

        /*cjenik : izabior artikala/grupa */    
        JB_izbor.addActionListener(
        new ActionListener() {
             public void actionPerformed(ActionEvent event) {
                 String[] par = {"","","","","","","","","",""} ;
                 par[0] =  p_poduzece ;
                 par[1] =  p_nivo     ;
                 par[2] =  p_skladiste;
                 par[3] =  p_trgovina;
                 par[4] =  p_godina   ;
                 par[5] =  p_status  ;
                 // Checked under its own key, unlike the other table buttons.
                 par[6] = "Mp45p01_13"  ;
                if (Autorizacija.Autorizacija(par)) {
                    try {
                          par[6] =  p_operater  ;
                          par[7] =  p_sifart    ;
                          Mp45p01_13 myprg = new Mp45p01_13(par);
                          Mp45p01_13.main(par);
                          // After Mp45p01_13.main returns, the selection is read from the instance
                          // built above, stored in res and turned into table rows by pomrefresh
                          // through getFileStats.
                          Mp45p01.res = myprg.Mp45p01_13_ret();
                          Mp45p01.pomrefresh(res);
                          Mp45p01.poruka.setForeground(Color.red);
                          Mp45p01.poruka.setText(Fun.Convert(""));
                    } catch (Exception ep) {
                           ep.printStackTrace();
                    }
                } else {
                  Fun.Greska(f1);
                }
            }
        });
        
        /* gotovo  */
        JB_exit.addActionListener(
                  new ActionListener() 
                  {
                    public void actionPerformed(ActionEvent event) 
                    {
                    // Hides and disposes tf, which is this frame when the program was started
                    // through main.
                    tf.setVisible(false);
                    tf.dispose();
                    }
                });        

        JB_help.addActionListener(
                  new ActionListener() 
                  {
                  public void actionPerformed(ActionEvent event) 
                      {
                        // With the settings fallback the path becomes "N/A/Mp45p01.pdf"; Fun.run
                        // receives it as a one-element array and any failure is printed.
                        String ppp[]
                       = { helpDirectory + "/" + w_prghelp + ".pdf" };
                       try {
                           Fun.run(ppp);
                           } catch (Exception e)  {
                             e.printStackTrace();
                            }
                      }
                  });      

        /* IZBOR  */
        wartikli.addActionListener(
                  new ActionListener() 
                  {
                  public void actionPerformed(ActionEvent e) 
                      {
                           // No Autorizacija check here; par has nine slots, par[7] is empty, and
                           // p_artikal is the editor field set when the button was enabled.
                           String[] par = {"","","","","","","","",""} ;
                           par[0] = p_poduzece ;
                           par[1] = p_nivo     ;
                           par[2] = p_skladiste;
                           par[3] = p_trgovina;
                           par[4] = p_godina   ;
                           par[5] = p_status  ;
                           par[6] = "Mp45p01"    ;
                           try {
                                par[6] = p_operater  ;
                                par[7] =  "" ;
                                Mp25p01_art.main(par,p_artikal);
                                Mp45p01.poruka.setForeground(Color.red);
                                Mp45p01.poruka.setText(Fun.Convert(" "));
                                } catch (Exception ep) {
                                    ep.printStackTrace();
                                 }
                      }
                  });

        /* Očitava iz arhive odabrani cjenik */
        JB_arhiva.addActionListener(
        new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                String[] par = {"","","","","","","","","",""} ;
                par[0] = Mp45p01.p_poduzece  ;
                par[1] = Mp45p01.p_nivo      ;
                par[2] = Mp45p01.p_skladiste ;
                par[3] = Mp45p01.p_trgovina ;
                par[4] = Mp45p01.p_godina  ;
                par[5] = Mp45p01.p_status  ;
                par[6] = "Mp45p01_3"     ;
                if (Autorizacija.Autorizacija(par)) {
                    try {
                        par[6] = Mp45p01.p_operater  ;
                        par[7] = Mp45p01.p_sifart    ;
                        // Mp45p01_3 receives this frame, not the parameter array, in its
                        // constructor; main gets both.
                        Mp45p01_3 myprg = new Mp45p01_3(w_samo_editor);
                        try {
                            myprg.wait(100);
                        } catch (Exception e) {
                        }
                        Mp45p01_3.main(par,w_samo_editor);
                        Mp45p01.poruka.setForeground(Color.red);
                        Mp45p01.poruka.setText(Fun.Convert(""));
                        } catch (Exception ep) {
                              ep.printStackTrace();
                        }
                    } else {
                      Fun.Greska(f1);
                    }
            }
        });        
        
        // The JTable subclass touches poruka only once an edit starts, which is after this
        // assignment.
        poruka = new JLabel(" ");        
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        wartikli.setEnabled(false);

        // JPanel's default FlowLayout ignores the BorderLayout.CENTER constraints, so components
        // flow left to right in the order added and wrap inside the 80-pixel-high button panel.
        JPanel p1 = new JPanel();
        p1.add(poruka,BorderLayout.CENTER);
        JPanel p = new JPanel();
        p.add( wartikli , BorderLayout.CENTER);        
        p.add( JB_izbor , BorderLayout.CENTER);
        p.add( JB_snimi , BorderLayout.CENTER);
        p.add( JB_ucitaj , BorderLayout.CENTER);
        p.add( JB_osvjezi , BorderLayout.CENTER);
        
        p.add( JB_stampa , BorderLayout.CENTER);
        p.add( JB_stampaVp , BorderLayout.CENTER);
        p.add( JB_exit , BorderLayout.CENTER);
        p.add( JB_help , BorderLayout.CENTER);
        p.add( JB_arhiva , BorderLayout.CENTER);
        
        Container contentPane = getContentPane();
        // Null layout: the setBounds calls below place the table in the top 500 pixels, the
        // 30-pixel status line under it and the buttons below that, inside the 800×600 frame.
        contentPane.setLayout(null);

        getContentPane().add(jsp);
        jsp.setBounds(0,0,790,500);        

        contentPane.add( p1 );
        p1.setBounds(0,501,800,30);        

        contentPane.add( p );
        p.setBounds(0,531,800,80);        

        // A second closing listener with an empty body; the connection close registered earlier
        // still runs.
        addWindowListener(
                new WindowAdapter() {
                   public void windowClosing(WindowEvent e) {
                        }
                    });
       }

    /* Vraća traženih artikala sa pripadajućim cijenama */
    public static Vector getFileStats(String[] res) 
       {
                                          // Slots of res as used here: [0] and [1] article code
                                          // range, [2] and [3] receipt number range, [4] and [5]
                                          // first and last date, [6] and [7] sifrogr range.
                                          ;

           int pomm = 0 ;
           
           // At least one integer digit and exactly two decimals with half-even rounding: 12.5
           // gives "12.50" and 0.456 gives "0.46"; the decimal separator comes from the default
           // locale.
           DecimalFormat f_cijena  = new DecimalFormat("######0.00");
           try {
                // res[1] is the upper article bound; if it is 0, empty or not an integer, no query
                // runs and placeholder rows come back instead.
                pomm = Integer.parseInt(res[1]) ;
               } catch (Exception e) {
               }
       
           if (pomm == 0) 
           {
           // Placeholder result: exactly 2000 rows of five blanks and no trailing row;
           // DefaultTableModel pads each row to the seven columns with nulls.
           Vector results = new Vector<Vector<String>>();

           Vector red = null  ;
           wbrojac = 2000 ;
           int i = 0 ;
           for(i = 0; i < wbrojac; i++){
            red = new Vector();
            red.add(" ");
            red.add(" ");
            red.add(" ");
            red.add(" ");            
            red.add(" ");
            results.add(red);
           }      
           return results;
        
        }
        
        try {

       // Dates are cut by position: two characters of day, a separator, two of month, a separator,
       // the rest as year, so "05.03.2024" becomes 2024-03-05 for Date.valueOf. A shorter or
       // malformed string throws, and the catch returns null.
       String ddd = res[4]; 
       String dday = ddd.substring(0,2);  
       String dmonth = ddd.substring(3,5);  
       String dyear = ddd.substring(6);    
       String ddd1 = res[5]; 
       String dday1 = ddd1.substring(0,2);  
       String dmonth1 = ddd1.substring(3,5);  
       String dyear1 = ddd1.substring(6);    
       

       // Joins tartikli and tcijene on sifart, filters by the three bound ranges and the literal
       // date range, and restricts both tables to p_poduzece and prices to p_trgovina.
       String sql = 
       "select t1.sifart , "  +
       "   t1.nazart , "  +
       "   t1.jmjere , "  +
       "   t2.cijena1," +
       "   t2.cijena2," +
       "   t2.bropri, " +
       "   t2.datpri " +
       "   from tartikli t1, tcijene t2 "      +
       "  where t1.sifart between ? and ? " +
       "   and t2.bropri between ? and ? " +
       "   and t1.sifrogr between ? and ? " +
       "   and t2.datpri between '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' " +
       "   and '"       + Date.valueOf(dyear1 + "-" + dmonth1 + "-" + dday1) + "' " +
       "   and t1.poduzece = " + p_poduzece + " " +
       "   and t1.sifart   = t2.sifart  " +
       "   and t2.poduzece = " + p_poduzece + " " +
       "   and t2.siftrg   = " + p_trgovina +
       " order by 1" ;

       // Same filters as the read query; counts the joined rows only for the over-limit message.
       String sql_count = 
       "select count(*)  " +
       " from tartikli t1, tcijene t2 "      +
       "  where t1.sifart between ? and ? " +
       "   and t2.bropri between ? and ? " +
       "   and t1.sifrogr between ? and ? " +
       "   and t2.datpri between '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' " +
       "   and '"       + Date.valueOf(dyear1 + "-" + dmonth1 + "-" + dday1) + "' " +
       "   and t1.poduzece = " + p_poduzece + " " +
       "   and t1.sifart   = t2.sifart  " +
       "   and t2.poduzece = " + p_poduzece + " " +
       "   and t2.siftrg   = " + p_trgovina +
       " order by 1" ;

        // Both statements use the same six placeholders in the same order, so one bindRanges
        // serves both.
        PreparedStatement stmt_read = con.prepareStatement(sql);
        bindRanges(stmt_read, res);
        ResultSet  rs = stmt_read.executeQuery();
        PreparedStatement stmt_count = con.prepareStatement(sql_count);
        bindRanges(stmt_count, res);
        ResultSet  rs1 = stmt_count.executeQuery();
        rs1.next();
        wbrojac = rs1.getInt(1);
        rs1.close();
        stmt_count.close();
        if (wbrojac > 2000) { 
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Izabrano više od 2000 naljepnica - štampam samo 2000 !!!"));
        }
        // The count only drives the message; exactly 2000 rows are built and any further result
        // rows are never read.
        wbrojac = 2000 ;
        Vector results = new Vector();
        Vector red = null  ;
        int i = 0 ;
        // Each of the 2000 iterations takes the next result row or, once the result set is
        // exhausted, adds a five-blank padding row.
        for(i = 0; i < wbrojac; i++){
         if (rs.next()) {
             red = new Vector();
             red.add(rs.getString(1));
             red.add(rs.getString(2));
             red.add(rs.getString(3));
             String d_dat = "";
             try {
                 // datpri is cut at fixed "yyyy-mm-dd" positions into "dd-mm-yyyy" for
                 // Fun.myTo_Date, e.g. "2024-03-05" gives "05-03-2024"; if reading or cutting
                 // fails d_dat stays empty.
                 String ddd2 = Fun.myGetString(rs,"datpri"); 
                 String dday2 = ddd2.substring(8);
                 String dmonth2 = ddd2.substring(5,7);
                 String dyear2  = ddd2.substring(0,4);
                 String novi_datum= dday2 + "-" + dmonth2 + "-" + dyear2;
                 d_dat = novi_datum;
                 } catch (Exception e) { }
             // Each price passes through Iznosi_old with that date and the year from p_godina
             // before formatting; a non-numeric p_godina throws and ends the whole method in the
             // catch with null.
             double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena1"), Fun.myTo_Date(d_dat), Integer.parseInt(p_godina)) ;
             red.add(f_cijena.format(x_euro));
             x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena2"), Fun.myTo_Date(d_dat), Integer.parseInt(p_godina)) ;
             red.add(f_cijena.format(x_euro));
             red.add(rs.getString(6));
               
             try {
                 // Column 6 gets the same "dd-mm-yyyy" form: dday receives the first four
                 // characters and dyear the tail, so "2024-03-05" becomes "05-03-2024". A null or
                 // short value drops to the catch, which stores the current java.util.Date object
                 // instead of a string.
                 ddd = rs.getString(7); 
                 dday = ddd.substring(0,4);  
                 dmonth = ddd.substring(5,7);  
                 dyear = ddd.substring(8);    
                 red.add(dyear + "-" + dmonth + "-" + dday);
             } catch (Exception sqlf) {
                   red.add(new java.util.Date());
                   } 
             
             results.add(red);
         } else {
             red = new Vector();
             red.add(" ");
             red.add(" ");
             red.add(" ");
             red.add(" ");
             red.add(" ");
             results.add(red);
         }
        }
        // One row holding a single empty string follows the 2000 rows, so the table ends with 2001
        // rows.
        red = new Vector();
        red.add("");
        results.add(red);
        rs.close();
        stmt_read.close();
        return results;
        
       } catch (Exception sqle) {
        // Any failure, including a non-numeric bound in bindRanges or an unparsable date, is
        // printed and the method returns null.
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        }

        return null;
       }

    /**
     * Binds the six '?' placeholders in SQL order: sifart range from res[0] and res[1], bropri
     * range from res[2] and res[3], sifrogr range from res[6] and res[7]. Each value is trimmed
     * and parsed as BigDecimal, so an empty or non-numeric slot throws NumberFormatException into
     * the caller's catch.
     */
    private static void bindRanges(PreparedStatement ps, String[] res) throws java.sql.SQLException
       {
        ps.setBigDecimal(1, new BigDecimal(res[0].trim()));
        ps.setBigDecimal(2, new BigDecimal(res[1].trim()));
        ps.setBigDecimal(3, new BigDecimal(res[2].trim()));
        ps.setBigDecimal(4, new BigDecimal(res[3].trim()));
        ps.setBigDecimal(5, new BigDecimal(res[6].trim()));
        ps.setBigDecimal(6, new BigDecimal(res[7].trim()));
       }

    /* Vraća traženih artikala sa cijenama izvučenim iz arhive */
    public static Vector getFileStats1(JFormattedTextField w_nazcije) 
       {
                                          // Loads the list stored in tcjenik under the field's
                                          // trimmed name, in oid order, into the same 2000-row
                                          // frame plus trailing row that getFileStats builds, or
                                          // returns null on any failure.
                                          ;

           DecimalFormat f_cijena  = new DecimalFormat("######0.00");

       try {

       String sql = 
       "select t1.sifart , "  +
       "   t1.nazart , "  +
       "   t1.jmjere , "  +
       "   t1.cijena1," +
       "   t1.cijena2" +
       "  from tcjenik t1 where " +
       "        t1.poduzece = " + p_poduzece + " " +
       "   and t1.nazcije  =  ?" +
       " order by oid" ;

       // Counts the same tcjenik rows, only for the over-limit message.
       String sql_count = 
       "select count(*)  " +
       " from tcjenik t1 where " +
       "        t1.poduzece = " + p_poduzece + " " +
       "   and t1.nazcije  =  ?" +
       " order by 1" ;

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_nazcije.getText().trim());
        ResultSet  rs = stmt_read.executeQuery();
        PreparedStatement stmt_count = con.prepareStatement(sql_count);
        stmt_count.setString(1, w_nazcije.getText().trim());
        ResultSet  rs1 = stmt_count.executeQuery();
        rs1.next();
        wbrojac = rs1.getInt(1);
        rs1.close();
        stmt_count.close();
        if (wbrojac > 2000) { 
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Izabrano više od 2000 cijena - štampam samo 2000 !!!"));
        }
        wbrojac = 2000 ;
        Vector results = new Vector();
        Vector red = null  ;
        int i = 0 ;
        for(i = 0; i < wbrojac; i++){
         if (rs.next()) {
             red = new Vector();
             red.add(rs.getString(1));
             red.add(rs.getString(2));
             red.add(rs.getString(3));
             // Stored prices are formatted as-is, without the Iznosi_old conversion the other
             // loaders apply, and the receipt and date columns get empty strings.
             red.add(f_cijena.format(Fun.myGetDouble(rs,"cijena1")));
             red.add(f_cijena.format(Fun.myGetDouble(rs,"cijena2")));
             red.add("");
             red.add("");
             results.add(red);
         } else {
             // Padding rows carry five blanks; the model pads them to seven columns.
             red = new Vector();
             red.add(" ");
             red.add(" ");
             red.add(" ");
             red.add(" ");
             red.add(" ");
             results.add(red);
         }
        }
        red = new Vector();
        red.add("");
        results.add(red);
        rs.close();
        stmt_read.close();
        return results;
        
       } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        }

        return null;
       }

    /* Osvježuje traženih artikala sa cijenama izvučenim iz arhive */
    public static Vector getFileStats2(JFormattedTextField w_nazcije) 
       {
                                          // Same tcjenik rows in oid order, but prices, receipt
                                          // number and date come from tcijene of p_trgovina
                                          // through a left join, so a list article with no price
                                          // row still appears with empty price fields.
                                          ;

           DecimalFormat f_cijena  = new DecimalFormat("######0.00");

       try {

       String sql = 
       "select t1.sifart , "  +
       "   t1.nazart , "  +
       "   t1.jmjere , "  +
       "   t2.cijena1," +
       "   t2.cijena2," +
       "   t2.bropri, " +
       "   t2.datpri " +
       "   from tcjenik t1      " +
       "     left join tcijene t2 on " +
       "                 t2.poduzece = t1.poduzece " +
       "           and t2.siftrg    = " + p_trgovina + 
       "          and t2.sifart = t1.sifart " +
       " where " +
       "       t1.poduzece = " + p_poduzece + " " +
       "   and t1.nazcije  =  ?" +
       " order by t1.oid" ;

       // Counts tcjenik rows alone, without the join, for the over-limit message.
       String sql_count = 
       "select count(*)  " +
       " from tcjenik t1 where " +
       "        t1.poduzece = " + p_poduzece + " " +
       "   and t1.nazcije  =  ?" ;

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_nazcije.getText().trim());
        ResultSet  rs = stmt_read.executeQuery();
        PreparedStatement stmt_count = con.prepareStatement(sql_count);
        stmt_count.setString(1, w_nazcije.getText().trim());
        ResultSet  rs1 = stmt_count.executeQuery();
        rs1.next();
        wbrojac = rs1.getInt(1);
        rs1.close();
        stmt_count.close();
        if (wbrojac > 2000) { 
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Izabrano više od 2000 cijena - štampam samo 2000 !!!"));
        }
        wbrojac = 2000 ;
        Vector results = new Vector();
        Vector red = null  ;
        int i = 0 ;
        for(i = 0; i < wbrojac; i++){
         if (rs.next()) {
             red = new Vector();
             red.add(rs.getString(1));
             red.add(rs.getString(2));
             red.add(rs.getString(3));
             // Same "yyyy-mm-dd" to "dd-mm-yyyy" cut as in getFileStats; a missing joined date
             // leaves d_dat empty.
             String d_dat = "";
             try {
                 String ddd = Fun.myGetString(rs,"datpri" ); 
                 String dday = ddd.substring(8);
                 String dmonth = ddd.substring(5,7);
                 String dyear  = ddd.substring(0,4);
                 String novi_datum= dday + "-" + dmonth + "-" + dyear;
                 d_dat = novi_datum;
                 } catch (Exception e) { }
             double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena1"), Fun.myTo_Date(d_dat), Integer.parseInt(p_godina)) ;
             red.add(f_cijena.format(x_euro));
             x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena2"), Fun.myTo_Date(d_dat), Integer.parseInt(p_godina)) ;
             red.add(f_cijena.format(x_euro));
             red.add(rs.getString(6));
               
             try {
                 String ddd = rs.getString(7); 
                 String dday = ddd.substring(0,4);  
                 String dmonth = ddd.substring(5,7);  
                 String dyear = ddd.substring(8);    
                 red.add(dyear + "-" + dmonth + "-" + dday);
             } catch (Exception sqlf) {
                   // Unlike getFileStats, a missing or unreadable date here leaves a blank instead
                   // of the current date.
                   red.add(" ");
                   } 
             
             results.add(red);
         } else {
             // Padding rows here already carry all seven blanks.
             red = new Vector();
             red.add(" ");
             red.add(" ");
             red.add(" ");
             red.add(" ");
             red.add(" ");
             red.add(" ");
             red.add(" ");
             results.add(red);
         }
        }
        red = new Vector();
        red.add("");
        results.add(red);
        rs.close();
        stmt_read.close();
        return results;
        
       } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        }

        return null;
       }

    /**
     * Column-0 editor: a plain text field whose text is checked by ctrl_art when editing stops. As
     * an inner class it needs an enclosing Mp45p01, which static code supplies through
     * w_samo_editor.
     */
    public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor 
              {
               /**
                * One text field reused for every row this editor instance edits.
                */
               JComponent component = new JTextField();
              
               public Cell_1_Editor() {
                             }

               @Override
               public Component getTableCellEditorComponent(JTable table,
                                                            Object value, //este objeto asociado a la celda
                                                            boolean isSelected, int rowIndex, int vColIndex) 
               {
                   // On each activation Enter handling is registered through Fun.registerEnter,
                   // the cell's current value is loaded (column 0 holds strings or null), the
                   // Artikli button is enabled and the field is published as p_artikal.
                   Fun.registerEnter(component);
                   ((JTextField)component).setText((String)value);
                   wartikli.setEnabled(true);
                   p_artikal = component;
                   return component;
               }

               @Override
               public Object getCellEditorValue() 
               {
                    String ccc = ((JTextField)component).getText();
                    return ccc ;
               }
              
               /**
                * Returning false keeps the editor open on the typed text with the error shown; on
                * success ctrl_art has already filled the row's other cells, the button is disabled
                * and the normal stop commits the text.
                */
               @Override
               public boolean stopCellEditing() {
                 String s = (String)getCellEditorValue();
                  
                 // The status is blanked in dark green first; ctrl_art and its helpers may then
                 // overwrite it.
                 Mp45p01.poruka.setText("          ");
                 Mp45p01.poruka.setForeground(Color.green.darker());
                 if (! ctrl_art ( s,jt.getEditingRow())) {
                    String werrmsg = Fun.Convert("Artikal ne postoji !!!");
                    Mp45p01.poruka.setForeground(Color.red);
                    Mp45p01.poruka.setText(werrmsg);
                    return false;
                 }
                 wartikli.setEnabled(false);
                 return super.stopCellEditing();
               }
              }
              
    /* Čita artikal (po barcodu ili šifri), te učitava pripadajuće cijene */
    private boolean  ctrl_art ( String s, int red) 
    {
         // Barcode first: when read_art_2 finds s in tbarcod it replaces temp_art with that
         // sifart, otherwise temp_art stays the typed code. Both branches then call read_art_1
         // with temp_art, so a barcode and a direct code end the same way; e.g. a barcode mapped
         // to article 1234 leads to read_art_1("1234", red).
         temp_art   = s.trim() ;
         if (!read_art_2(s)) {
            if (!read_art_1(temp_art, red)) 
            {
                return false;
            }
         } else {
         if (!read_art_1(temp_art, red)) 
            {
                return false;
            }       
           
         }
         // Success clears the status line.
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("  "));
         return true ;
     }

    /* Čita artikal i njegove cijene u zadani red tablice */
    private boolean  read_art_1 ( String s, int red) 
    {
       // Same two-decimal half-even format as the bulk loaders.
       DecimalFormat f_cijena  = new DecimalFormat("######0.00");
       try {                 
        String sql = 
        "select t1.sifart ,        "+
        "       t1.nazart,         "+
        "       t1.jmjere,         "+
        "       t1.sifrogr3,        "+
        "       t3.nazrogr      "+
        "   from tartikli t1    "+
        "   left join trobgrup t3 on  t1.poduzece=t3.poduzece and t3.sifrogr=t1.sifrogr3   "+
        "   where t1.sifart   = ?"+
        "   and t1.poduzece = "+p_poduzece.trim();
        PreparedStatement stmt_read = con.prepareStatement(sql);
        // The code is parsed as BigDecimal, so non-numeric input throws and returns false through
        // the catch; stopCellEditing then shows its own message.
        stmt_read.setBigDecimal(1, new BigDecimal(s.trim()));
        ResultSet  rs       = stmt_read.executeQuery();
        // No matching article: message and false, leaving the row unchanged.
        if (! rs.next())  
        {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
          stmt_read.close();
          return false;
        }
        // temp_art takes the code as stored in tartikli.
        temp_art = rs.getString("sifart");  
        jt.setValueAt( rs.getString("sifart"), red,0);
        jt.setValueAt( rs.getString("nazart"), red,1);
        // When sifrogr3 is positive, column 2 shows the first three characters of the joined group
        // name; otherwise it shows jmjere.
        int pom = Fun.myGetInt(rs,"sifrogr3" ) ;
        if (pom > 0) {
           jt.setValueAt( rs.getString("nazrogr").substring(0,3), red,2);
        } else {
           jt.setValueAt( rs.getString("jmjere"), red,2);
        }
        
        // Price query for the same article in p_poduzece and p_trgovina; only the first returned
        // row is used, and without one columns 3 to 6 keep their previous contents.
        String sql1 = "select     "+
        "  cijena1,    "+
        "  cijena2,"+
        "  bropri,     "+
        "  datpri"+
        "   from  tcijene   " +
        " where sifart = ?" +
        "   and poduzece = " + p_poduzece +
        "   and siftrg = " + p_trgovina ;
        
        PreparedStatement stmt_read1 = con.prepareStatement(sql1);
        stmt_read1.setBigDecimal(1, new BigDecimal(s.trim()));
        ResultSet  rs1       = stmt_read1.executeQuery();
        if (rs1.next()) {
            String d_dat = "";
            try {
                 String ddd = Fun.myGetString(rs1,"datpri"); 
                 String dday = ddd.substring(8);
                 String dmonth = ddd.substring(5,7);
                 String dyear  = ddd.substring(0,4);
                 String novi_datum= dday + "-" + dmonth + "-" + dyear;
                 d_dat = novi_datum;
                 } catch (Exception e) { }
                 double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs1,"cijena1"), Fun.myTo_Date(d_dat), Integer.parseInt(p_godina)) ;
            // The converted price is rounded to two places by Fun.round before formatting.
            jt.setValueAt( f_cijena.format(Fun.round(x_euro, 2)), red,3);
            x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs1,"cijena2"), Fun.myTo_Date(d_dat), Integer.parseInt(p_godina)) ;
            jt.setValueAt( f_cijena.format(Fun.round(x_euro, 2)), red,4);
            jt.setValueAt( rs1.getString("bropri"), red,5);
           try {
              // Date flipped to "dd-mm-yyyy" as in the bulk loaders; an unreadable value shows a
              // dash template instead.
              String ddd = rs1.getString("datpri");
              String dday =  ddd.substring(0,4);
              String dmonth = ddd.substring(5,7);
              String dyear = ddd.substring(8);
              jt.setValueAt( dyear + "-" + dmonth + "-" +dday, red,6);
            } catch (Exception sqlf) {
              jt.setValueAt( "    -  -  ",red,6);
              } 
               
        } 
        stmt_read1.close();
        stmt_read.close(); 
        // Success means the article exists, whether or not a price row was found.
        return true; 
        } catch (Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             }
        return false;
     }

    /* Čita barcode */
    private boolean  read_art_2(String s) 
    {
       try {                 
        // Matches the trimmed input as a barcode string within p_poduzece; on a hit its sifart
        // goes into temp_art and true is returned, while no match or any error returns false.
        String sql = " select * from tbarcod "+
        " where barcode = ?" +
        " and poduzece = "      + p_poduzece.trim() ;

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, s.trim());
        ResultSet  rs       = stmt_read.executeQuery();
        if (! rs.next())  
        {
          stmt_read.close();
          return false;
        }
        temp_art = rs.getString("sifart");
        stmt_read.close();
        return true; 
        } catch (Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             }
        return false;
     }

  /* Refresh (artikál, puno ime, jm, nCijena) */
  public static void pomrefresh(String[] args) 
       {
        String[] par = {"","","","","","","",""} ;
        par[0] = p_poduzece ;
        par[1] = p_nivo     ;
        par[2] = p_skladiste;
        par[3] = p_trgovina  ;
        par[4] = p_godina   ;
        par[5] = p_status  ;
        par[6] =   p_operater  ;
        par[7] =  p_sifart    ;
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(""));
        // Loads rows for the selection. Replacing the model's data makes JTable rebuild its
        // columns, dropping widths and the column-0 editor, so both are reapplied below.
        Vector pom = getFileStats(args);
        _model.setDataVector( pom, vnames);
        jt.setModel(_model);
        jt.getColumnModel().getColumn(0).setPreferredWidth(120); //artikal
        jt.getColumnModel().getColumn(1).setPreferredWidth(350); //naziv    
        jt.getColumnModel().getColumn(2).setPreferredWidth(68); //jm    
        jt.getColumnModel().getColumn(3).setPreferredWidth(130); //cijena
        jt.getColumnModel().getColumn(4).setPreferredWidth(130); //cijena    
        jt.getColumnModel().getColumn(5).setPreferredWidth(130); //primka
        jt.getColumnModel().getColumn(6).setPreferredWidth(130); //datum
        TableColumn barcode = jt.getColumnModel().getColumn(0);
        // A fresh editor is created through the stored frame because static code has no enclosing
        // instance.
        barcode.setCellEditor(w_samo_editor.new Cell_1_Editor());
      }

    /* Pomrefresh - koristi se za učitavanje podataka na osnovu cjenika iz arhive */
    public static void pomrefresh1(JFormattedTextField w_nazcije) 
       {
        String[] par = {"","","","","","","",""} ;
        par[0] = p_poduzece ;
        par[1] = p_nivo     ;
        par[2] = p_skladiste;
        par[3] = p_trgovina  ;
        par[4] = p_godina   ;
        par[5] = p_status  ;
        par[6] =   p_operater  ;
        par[7] =  p_sifart    ;
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(""));
        // Same refresh, but rows come from the stored list named in the field.
        Vector pom = getFileStats1(w_nazcije);
        _model.setDataVector( pom, vnames);
        jt.setModel(_model);
        jt.getColumnModel().getColumn(0).setPreferredWidth(120); //artikal
        jt.getColumnModel().getColumn(1).setPreferredWidth(350); //naziv    
        jt.getColumnModel().getColumn(2).setPreferredWidth(68); //jm    
        jt.getColumnModel().getColumn(3).setPreferredWidth(130); //cijena
        jt.getColumnModel().getColumn(4).setPreferredWidth(130); //cijena    
        jt.getColumnModel().getColumn(5).setPreferredWidth(130); //primka
        jt.getColumnModel().getColumn(6).setPreferredWidth(130); //datum
        TableColumn barcode = jt.getColumnModel().getColumn(0);
        barcode.setCellEditor(w_samo_editor.new Cell_1_Editor());
      }

    /* Pomrefresh - koristi se za osvježavanje podataka na osnovu cjenika iz arhive */
    public static void pomrefresh2(JFormattedTextField w_nazcije) 
       {
        String[] par = {"","","","","","","",""} ;
        par[0] = p_poduzece ;
        par[1] = p_nivo     ;
        par[2] = p_skladiste;
        par[3] = p_trgovina  ;
        par[4] = p_godina   ;
        par[5] = p_status  ;
        par[6] =   p_operater  ;
        par[7] =  p_sifart    ;
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(""));
        // Same refresh, with the stored list joined to current prices.
        Vector pom = getFileStats2(w_nazcije);
        _model.setDataVector( pom, vnames);
        jt.setModel(_model);
        jt.getColumnModel().getColumn(0).setPreferredWidth(120); //artikal
        jt.getColumnModel().getColumn(1).setPreferredWidth(350); //naziv    
        jt.getColumnModel().getColumn(2).setPreferredWidth(68); //jm    
        jt.getColumnModel().getColumn(3).setPreferredWidth(130); //cijena
        jt.getColumnModel().getColumn(4).setPreferredWidth(130); //cijena    
        jt.getColumnModel().getColumn(5).setPreferredWidth(130); //primka
        jt.getColumnModel().getColumn(6).setPreferredWidth(130); //datum
        TableColumn barcode = jt.getColumnModel().getColumn(0);
        barcode.setCellEditor(w_samo_editor.new Cell_1_Editor());
      }

    /**
     * At least eight arguments are required, since the first eight are read outside any try. If
     * args[8] or args[9] is missing or not an integer, that coordinate keeps its default of 110 or
     * 100.
     */
    public static void main(String args[])
      {
       p_poduzece   = args[0]  ;
       p_nivo       = args[1]  ;
       p_skladiste  = args[2]  ;
       p_trgovina   = args[3]  ;
       p_godina     = args[4]  ;
       p_status     = args[5]  ;
       p_operater   = args[6]  ;
       p_sifart     = args[7]  ;
       try {
            p_x          = Integer.parseInt(args[8]) ;
            p_y          = Integer.parseInt(args[9]) ;
            } catch (Exception e)
            { }

       try
         {
          
          /* parametrii programa */
          try {
               // An IniXml failure is printed and the option reads below still run.
               IniXml.IniXml();
            } catch (Exception ep) {
                ep.printStackTrace();
                }             
          helpDirectory
           = IniXml.opcije.get("helpDirectory","N/A");
          databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
          pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
          acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");
          dbDriver            = IniXml.opcije.get("dbDriver", "N/A");
          dbUrl               = IniXml.opcije.get("dbUrl", "N/A" );
          dbUser              = IniXml.opcije.get("dbUser", "N/A");
          dbPassword          = IniXml.opcije.get("dbPassword", "N/A");

          try {
                String databaseDriverName =  dbDriver; 
                // The driver class is loaded by name and the connection opened; any failure is
                // printed and the frame is still built, so the blank table appears but later
                // queries fail with con unset.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
             } catch(Exception sqle) {
                 sqle.printStackTrace();
                 System.out.println( sqle.getMessage());
             }          

          // The frame is kept in tf, which the Exit button hides and disposes.
          tf = new Mp45p01();         
          tf.addWindowListener(new WindowAdapter() {
                   public void windowClosing(WindowEvent e) {
                   }

           });
          
          tf.setVisible(true);
         }
       catch(Exception e)
         {
           e.printStackTrace();
           System.out.println("Error in main");
         }
      }
   }
