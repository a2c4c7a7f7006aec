/*
 * Builds a Swing input form that collects a date range and a list of account codes, then passes
 * them as a string array to Sk06p15_1 when Štampa is pressed. The constructor copies seven
 * positional startup arguments, reads settings through IniXml, opens one JDBC connection and lays
 * the controls out with XmFormLayout. Codes typed in w_konto are checked against tkonto by
 * GetNazkon before the + button inserts them as "code - name" entries. GetParams later cuts the
 * code part back out of each entry. The connection stays open until the window is closed or Izlaz
 * is pressed.
 */
package hr.obradex.sk.sk06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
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
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

// datumi kasnjenja - ulaz
public class Sk06p15 extends MyJFrame implements ActionListener {
    // naziv help datoteke
    String w_prghelp = "Sk06p15";
    // ostali parametri
    String helpDirectory     = "";
    String databaseDirectory = "";
    String sNameOfPdf        = "";
    String acrobatpath       = "";
    String pdfDirectory      = "";
    // konekcija na bazu podataka
    String dbDriver             = "";
    String dbUrl                = "";
    String dbUser               = "";
    String dbPassword           = "";
    String dateFormat           = "";
    /**
     * Single connection shared by GetNazkon and closed by both the window-closing handler and
     * Izlaz; it stays null if opening fails.
     */
    Connection con;
    // ostali
    JFrame frame;
    /**
     * Defaults only; the constructor overwrites all seven from args and GetParams forwards them
     * unchanged in slots 0 to 6.
     */
    String p_poduzece = "0";
    String p_nivo     = "0";
    String p_skladiste= "0";
    String p_trgovina = "0";
    String p_godina   = "0";
    String p_status   = "0";
    String p_operater = "";
    
    // ostali
    JLabel poruka;
    // kontrole
    JFormattedTextField w_datumod, w_datumdo, w_konto; 
    /**
     * Combo built around w_konto for the current company, placed next to the field by the layout
     * constraints.
     */
    Tkonto_ComboSk Ckonto;
    /**
     * Holds the "code - name" strings produced by GetNazkon, in display order; GetParams reads
     * them back in this order.
     */
    DefaultListModel  klistModel; 
    JList klist; 
    JScrollPane kpane;
    JButton wkplus,wkminus;


    /**
     * Needs at least seven arguments, because args[6] is read without a length check.
     */
    public Sk06p15 (String args[]) {
        // postavi naslov programa
        super.setTitle(Fun.Convert("Dani ka{njenja po intervalima"));
        frame = this;
/*
 *  Uzmi definicije iz ulaza......
 */
    	p_poduzece  = args[0];
        p_nivo      = args[1];
        p_skladiste = args[2];
        p_trgovina  = args[3];
        p_godina    = args[4];
        p_status    = args[5];
        p_operater  = args[6];

/*
 *  Uzmi definicije iz ini.xml......
 */
        try {
            // A failure here is only printed and construction continues, so the settings read
            // below rely on whatever IniXml.opcije then holds and its defaults.
            IniXml.IniXml();
        } catch (Exception ep) { ep.printStackTrace(); }

        helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory    = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath     = IniXml.opcije.get("acrobatpath","N/A");;
        // konekcija na bazu podataka
        dbDriver        = IniXml.opcije.get("dbDriver","N/A");
        dbUrl           = IniXml.opcije.get("dbUrl","N/A");
        dbUser          = IniXml.opcije.get("dbUser","N/A");
        dbPassword      = IniXml.opcije.get("dbPassword","N/A");
        // format za prikaz datuma
        dateFormat      = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

        // konekcija na bazu podataka
        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            // If the driver or connection fails, the error is printed and con stays null;
            // GetNazkon then catches the resulting exception and returns "", so every + press just
            // beeps.
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }

        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // postavi event za kraj programa
        this.addWindowListener (new WindowAdapter () {
            @Override
			public void windowClosing (WindowEvent e) {
                try { 
                    con.close();
                }
                catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });
/*
 *  Definiraj mreze za unos
 */
        DecimalFormat konto = new DecimalFormat("#####0");
  
        // Both date fields parse and display with the configured dateFormat, which falls back to
        // dd/MM/yyyy.
        w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));      
        w_konto = new JFormattedTextField(konto);
        // The combo is tied to w_konto and to the company from args[0].
        Ckonto = new Tkonto_ComboSk(w_konto, 15, p_poduzece);
;
        
/*
 *  Inicijaliziraj kontrole
 */
        w_datumdo.setValue(new java.util.Date()); 
        // od datuma je prvi dan tekuce godine
        GregorianCalendar dod = new GregorianCalendar();
        // Starts from the current date in w_datumdo and keeps its time of day, changing only day
        // and month; for example 15 August of a year becomes 1 January of the same year.
        dod.setTime((java.util.Date)w_datumdo.getValue());
        dod.set(Calendar.DATE, 1);
        dod.set(Calendar.MONTH, 0);
        Date odset = new Date();
        odset.setTime(dod.getTimeInMillis());        
        w_datumod.setValue(odset);
        // Starting value 0 is not a usable account, so pressing + before entering a code is
        // rejected.
        w_konto.setValue(new Integer(0));

        wkplus   = new JButton("+");
        wkminus  = new JButton("-");
        klistModel = new DefaultListModel<>();
        klist = new JList(klistModel);
        kpane = new JScrollPane(klist);

/*
 *  Formiraj ekran
 */
        // definiraj labele
        JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
        JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
        JLabel l_konto = new JLabel(Fun.Convert("[ifra konta"));
        // povezi labele s kontrolama
        l_datumod.setLabelFor(w_datumod);
        l_datumdo.setLabelFor(w_datumdo);
        l_konto.setLabelFor(w_konto);

        // dodjeli tooltip help poruke
        w_datumod.setToolTipText(Fun.Convert("Od datuma dugovanja"));
        w_datumdo.setToolTipText(Fun.Convert("Do datuma dugovanja"));
        w_konto.setToolTipText(Fun.Convert("[ifra konta"));
        wkplus.setToolTipText(Fun.Convert("Dodaj konto"));
        wkminus.setToolTipText(Fun.Convert("Obri{i konto"));

/*
 *  Postavi parametre kontrolama
 */
        // postavi širinu kontrola
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);    
        w_konto.setColumns(6);    

        // poruke
        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.green.darker());
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        JPanel por = new JPanel(); 
        por.setLayout(new GridLayout()); 
        por.add(poruka); 
        // odredi VEL poruke
        por.setPreferredSize(new Dimension(490,20));

/*
 *  Napravi gumbe
 */
        JButton wstampa = new JButton(Fun.Convert("Štampa")); 
        JButton wizlaz = new JButton(Fun.Convert("Izlaz")); 
        JButton whelp = new JButton(Fun.Convert("Pomoć")); 
        
        // definiraj mnemonike
        whelp.setMnemonic(KeyEvent.VK_P);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        wstampa.setMnemonic(KeyEvent.VK_T);
/*
 *   Dodaj kontrole za ekran
 */ 
        JPanel textControlsPane = new JPanel();
        // definiraj layout za taj ekran    
        String constraints[] = {"l_datumod.top=form.top+"+20,
                                "l_datumod.left=form.left+"+20,
                                "w_datumod.vcenter=l_datumod.vcenter", 
                                "w_datumod.left=w_konto.left",
                                "l_datumdo.top=l_datumod.bottom+"+12,
                                "l_datumdo.left=l_datumod.left",
                                "w_datumdo.vcenter=l_datumdo.vcenter", 
                                "w_datumdo.left=w_datumod.left",
                                "l_konto.top=l_datumdo.bottom+"+12,
                                "l_konto.left=l_datumod.left",
                                "w_konto.vcenter=l_konto.vcenter", 
                                "w_konto.left=l_konto.right+"+8, 
                                "Ckonto.vcenter=l_konto.vcenter", 
                                "Ckonto.left=w_konto.right+"+8,                               
                                "Ckonto.right=wkplus.left-"+16,
                                "wkminus.right=form.right-"+20,       
                                "wkminus.vcenter=Ckonto.vcenter",
                                "wkplus.right=wkminus.left-"+4,   
                                "wkplus.vcenter=Ckonto.vcenter",
                                "kpane.top=l_konto.bottom+"+12,
                                "kpane.left=l_konto.left",
                                "kpane.right=Ckonto.right",
                                "kpane.bottom=por.top-"+12,
                                "por.bottom=wizlaz.top-"+4,                                
                                "por.hcenter=form.hcenter",
                                "wizlaz.bottom=form.bottom-8",
                                "wizlaz.hcenter=form.hcenter",
                                "wstampa.bottom=wizlaz.bottom",
                                "wstampa.top=wizlaz.top",
                                "wstampa.right=wizlaz.left-4",
                                "whelp.bottom=wizlaz.bottom",    
                                "whelp.top=wizlaz.top",    
                                "whelp.left=wizlaz.right+4"                                                                                                                                                                                                                                                                                                                                                        
                                };

        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);
                
        // dodaj kontrole u panel    
        textControlsPane.add("l_datumod", l_datumod);
        textControlsPane.add("w_datumod", w_datumod);
        textControlsPane.add("l_datumdo", l_datumdo);
        textControlsPane.add("w_datumdo", w_datumdo);
        textControlsPane.add("l_konto", l_konto);
        textControlsPane.add("w_konto", w_konto);
        textControlsPane.add("Ckonto", Ckonto);
        textControlsPane.add("wkplus", wkplus);        
        textControlsPane.add("wkminus", wkminus);
        textControlsPane.add("kpane", kpane);
        textControlsPane.add("por", por);
        textControlsPane.add("wstampa",wstampa);
        textControlsPane.add("wizlaz",wizlaz);
        textControlsPane.add("whelp",whelp);
/*
 *  Gumbi
 */
        // gumb za dodavanje konta u listu
        wkplus.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                // The field text is formatted by the "#####0" pattern, so it holds plain digits
                // with no grouping.
                String konto = w_konto.getText();
                // Replaces the raw code with the "code - name" string from the database, or ""
                // when the lookup finds nothing or fails.
                konto = GetNazkon(p_poduzece, konto);
                
                // Rejects unknown codes, lookup failures and duplicates; duplicates are detected
                // by comparing the whole "code - name" string.
                if (konto.equals("") || konto.equals("0") || alreadyInList(klistModel, konto)) {
                    // beep i izadi
                    Toolkit.getDefaultToolkit().beep();
                    Ckonto.requestFocusInWindow();
                    return;                     
                }
                // dodaj u listu - iza te pozicije
                int index = klist.getSelectedIndex(); //get selected index
                if (index == -1) { //no selection, so insert at beginning
                    index = 0;
                } else {           //add after the selected item
                    index++;
                }
                klistModel.insertElementAt(konto, index);
                
                // Re-enables the minus button, which is disabled whenever the list becomes empty.
                wkminus.setEnabled(true); // ako je barem jedan dodan
                Ckonto.requestFocusInWindow(); // vrati fokus na combo konta
                // selektiraj zadnji na listi dodani item
                klist.setSelectedIndex(index);
                klist.ensureIndexIsVisible(index);                       
          }
        });

        // gumb za brisanje konta iz liste
        wkminus.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // zapamti index pozicije koja treba biti oznacena prije brisanja
                int index = klist.getSelectedIndex();
                // Nothing is removed when no row is selected.
                if (index == -1) { 
                    return;
                }
                // obrisi selektirani element i prilagodi selekciju listi
                klistModel.remove(index);
                int size = klistModel.getSize();
                if (size == 0) { //Nobody's left, disable firing.
                    wkminus.setEnabled(false);
                } else { //Select an index.
                    // Keeps the selection at the same position after removal, stepping back when
                    // the last row went; with three rows and row 2 removed, size becomes 2, so row
                    // 1 is selected.
                    if (index == klistModel.getSize()) { 
                        //removed item in last position
                        index--;
                    }
                    klist.setSelectedIndex(index);
                    klist.ensureIndexIsVisible(index);
                }          
            }
        });

        // when user entry the "-"
        w_konto.addKeyListener(new KeyListener() {
            @Override
            public void keyTyped(KeyEvent e) {
            // keyTyped events carry key code 0, so the check relies on the typed character;
            // consuming it keeps '-' or '+' out of the numeric field and turns the key into a
            // minus or plus button press.
            if( e.getKeyCode() == 0 && e.getKeyChar() == '-') {
                wkminus.doClick();
                w_konto.requestFocus();
                // Puts the caret back at the end of the field after the button handler has moved
                // focus to the combo.
                w_konto.setCaretPosition(w_konto.getText().length());
                e.consume();
            } else
            // when user entry the "+"
            if( e.getKeyCode() == 0 && e.getKeyChar() == '+') {
                wkplus.doClick();
                w_konto.requestFocus();
                w_konto.setCaretPosition(w_konto.getText().length());
                e.consume();
            }                
            }
            @Override
            public void keyReleased(KeyEvent e) {
            }
            @Override
            public void keyPressed(KeyEvent e) {
            }
        });
      
        // gumb za stampu 
        wstampa.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // The report program receives the ten-slot array from GetParams; a BMException
                    // raised while building it is shown to the user in an error dialog.
                    Sk06p15_1 myprg = new Sk06p15_1(GetParams());
                    try { myprg.wait(100); } catch (Exception e1) {};
                    // Clears the message label after the report program has been started.
                    poruka.setText(Fun.Convert(" "));
                } catch (BMException ep) {
                    Fun.ErrDialog(frame, ep.getMessage());
                } catch (Exception ex){
                    ex.printStackTrace();                    
                }
            }
        });
     
        // gumb za izlaz iz programa
        wizlaz.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Hides the window, then closes the connection; a close failure is only printed
                // and dispose still runs.
                setVisible(false);    
                try {
                    con.close();
                }
                catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
                dispose();
            }
        });

        // gumb za help
        whelp.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                   String ppp[]= new String[1];
                   // The help file is the PDF named after w_prghelp inside the configured help
                   // directory, passed to Fun.run as a one-element array.
                   ppp[0] = helpDirectory +"/"+ w_prghelp + ".pdf";
                   try {
                       Fun.run(ppp);         
                   } catch (Exception e){
                       e.printStackTrace();
                   }

                }
            });
        
        setContentPane(textControlsPane);
        // Fixed 600 by 340 window, centred before it is shown.
        setSize(600,340);
        Fun.center(this);
        setVisible(true);
    }

    // ulazni argumenti programa
    public String[] GetParams() throws Exception {

       // Slots 0 to 6 are the startup arguments, 7 and 8 the formatted dates, and 9 the
       // comma-separated account codes; slots 7 to 9 stay "" if building them fails.
       String  par[] = {"0","0","0","0","0","0","0","","",""};
       par[0] = p_poduzece;
       par[1] = p_nivo;
       par[2] = p_skladiste;
       par[3] = p_trgovina;
       par[4] = p_godina;
       par[5] = p_status;       
       // Any failure inside, for example a date field holding no Date, is printed and the array is
       // still returned with its remaining defaults.
       try {
           par[6] = p_operater;
           // datumi 
           par[7] = Fun.FormatDate((java.util.Date)w_datumod.getValue(),dateFormat);
           par[8] = Fun.FormatDate((java.util.Date)w_datumdo.getValue(),dateFormat);
           
           // sifre konta iz liste odvojene zarezom
           String kontos = "";
           // Joins the code parts with ", " between them, so two entries give "first, second" and
           // an empty list gives "".
           for (int i=0; i < klistModel.getSize(); i++) {
               if (i > 0) {
                   kontos = kontos + ", ";
               }
               // Assumes each entry begins with a six-character code; a shorter entry throws,
               // which the catch prints, and slot 9 then stays "".
               kontos = kontos + klistModel.get(i).toString().substring(0,6);
           }        
           par[9] = kontos;
       } catch (Exception ex){
           ex.printStackTrace();
       }
       
       return par;
    }
    // check if konto is already in list
    protected boolean alreadyInList(DefaultListModel listModel, String name) {
        // Matching uses equals on the whole list element, so the same code with a different name
        // would not count as present.
        return listModel.contains(name);
    }
    // prazna implementacija ActionListener-a
    public void actionPerformed(ActionEvent e) {           
    }
    // dohvati naziv konta
    public String GetNazkon(String poduzece, String konto) {        
        // An empty result means the code was not found, was not numeric, or the query failed.
        String res = "";
        try {
            // Only accounts whose kupdob is 'K' match, looked up by company and account number.
            String sql = 
            "select konto, nazivk   "+ 
            "  from tkonto  "+ 
            "  where poduzece = ? " +
            "   and konto    = ? "+
            "   and kupdob   = 'K'";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            // Both values are parsed as long, so empty or non-numeric text throws here and the
            // method returns "".
            stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
            stmt_read.setLong(2, Long.parseLong(konto.trim()));
            ResultSet rs = stmt_read.executeQuery();

            // Only the first matching row is used.
            if (rs.next()) {
                long sifra  = Fun.myGetLong(rs,"konto");
                String naz1 = Fun.myGetString(rs,"nazivk").trim();
                // Builds "code - name" with the trimmed name; GetParams later relies on the code
                // occupying the first six characters.
                res = RFormat.RFormat(sifra,0,6) + " - " +  naz1;
            }
            rs.close();
            stmt_read.close();
        }            
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return res;
    }          
        
    // main
    public static void main(String[] args) {
        // Passes the command-line arguments straight through as the seven startup values; the
        // constructor has already made the window visible.
        Sk06p15 m = new Sk06p15(args);
        m.setVisible(true);
    }        
}// class
