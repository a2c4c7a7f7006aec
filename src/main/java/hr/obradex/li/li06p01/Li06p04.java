/*
 * Lists rows of table tfinau with oznakadp = 10 and brprenos = 0 for one poduzece and oj (or oj
 * 0), joined to tpartner, in a JTable whose first column is a check box bound to the daliprt
 * column. The constructor must run first: it reads connection options through IniXml, opens the
 * shared Connection con, loads rows with getFileStats and builds the table, sum field and buttons.
 * Ticking a box goes through Cell_0_Editor to oznaci_daliprt, which updates the database at once
 * and adjusts the running total d_sumupl shown in w_sumupl. The bulk buttons change the database
 * first and then call pomrefresh, which reloads rows and the total from the database and reapplies
 * the column setup.
 */
package hr.obradex.li.li06p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.DateRenderer;
import hr.obradex.util.DecimalRenderer;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class Li06p04 extends MyJFrame {

  String w_prghelp         = "Li06p04";    // Za kontekstno osjetljivi help
  String helpDirectory     = "";
  String databaseDirectory = "";
  String sNameOfPdf        = "";
  String acrobatpath       = "";
  String pdfDirectory      = "";
  String dbDriver          = "";
  String dbUrl             = "";
  String dbUser            = "";
  String dbPassword        = "";
    
  /**
   * Opened once in the constructor and shared by every query and update in this class; it is
   * closed only from the windowClosing handler, where any exception is ignored.
   */
  Connection  con;
  int         wbrojac = 0;
  JLabel      poruka;
  /**
   * Extra SQL fragment spliced into the listing query and, with "t1." removed, into oznaci_sve;
   * its initial single space keeps the concatenated SQL valid, and nothing in this class reassigns
   * it.
   */
  String      sql_where   = " ";
  /**
   * These values come from the command-line arguments; w_poduzece and w_trgovina are concatenated
   * directly into every SQL statement, and the rest are passed on to Autorizacija and the other
   * screens.
   */
  String      w_poduzece  = "0";
  String      w_nivo      = "0";
  String      w_skladiste = "0";
  String      w_trgovina  = "0";
  String      w_godina    = "0";
  String      w_status    = "0";
  String      w_operater  = "";
  
  /**
   * Shows d_sumupl; the value is reloaded from the database by get_suma and otherwise changed step
   * by step by oznaci_daliprt.
   */
  JFormattedTextField  w_sumupl;
  double d_sumupl = 0.0;
  
  /**
   * Holds this frame for the anonymous listeners, which pass it to Li06p04_1.main and dispose it
   * on exit.
   */
  Li06p04  tf;
  
  JTable jt;
  /**
   * Column headers, kept so pomrefresh can pass them to setDataVector; their order must match the
   * eight values that getFileStats puts in each row.
   */
  Vector vnames;
  /**
   * Not used by the table built in the constructor, which gets its own model from the Vector
   * constructor; the first pomrefresh swaps this model in.
   */
  DefaultTableModel _model = new DefaultTableModel();
  int     xbrojac = 0;

  /**
   * Prepared by the JB_brisi listener before its loop and closed after it; obrisi_uplatu binds and
   * runs it, so it must be prepared before that method is called.
   */
  PreparedStatement pst = null;
  
  ///////// Class Cell_0_Editor ////////////////////////////////////////////
  class Cell_0_Editor extends JCheckBox implements TableCellEditor  {
    /**
     * EventListenerList stores entries as alternating class and listener pairs, which the fire
     * methods below rely on.
     */
    protected EventListenerList listenerList    = new EventListenerList();
    protected ChangeEvent       changeEvent     = new ChangeEvent(this);
    
    public Cell_0_Editor() {
      super();
      
      addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          
          // isSelected already reflects the click here, so st is the new state of the box.
          boolean st = isSelected();
          
          // getValueAt takes view column indexes, so model columns 1 (broizv) and 2 (veza) are
          // converted first; this keeps the lookup correct even if the user drags columns into
          // another order.
          Long br   =  (Long)jt.getValueAt(jt.getEditingRow(), jt.convertColumnIndexToView(1)); 
          Long veza =  (Long)jt.getValueAt(jt.getEditingRow(), jt.convertColumnIndexToView(2));
          
          // Must run before fireEditingStopped, because oznaci_daliprt reads the amount through
          // jt.getEditingRow(), which no longer points at this row once editing has stopped.
          oznaci_daliprt(br, veza, st);
          
          // Notifies the JTable so it stores getCellEditorValue into the model and removes the
          // editor.
          Cell_0_Editor.this.fireEditingStopped();
        }
      });

    }
    
    public void addCellEditorListener(CellEditorListener l) {
      listenerList.add(javax.swing.event.CellEditorListener.class, l);
    }

    public void removeCellEditorListener(CellEditorListener l) {
      listenerList.remove(javax.swing.event.CellEditorListener.class, l);
    }
      
    /**
     * Walks the listener array; each entry equal to the CellEditorListener class is followed by
     * its listener at i + 1.
     */
    protected void fireEditingStopped() {
      Object[] listeners = listenerList.getListenerList();
      
      for (int i = 0; i < listeners.length; i++) {
        if (listeners[i] == javax.swing.event.CellEditorListener.class) {
          CellEditorListener listener = (CellEditorListener)listeners[i + 1];
          listener.editingStopped(changeEvent);
        }
      }
    }

    protected void fireEditingCanceled() {
      Object[] listeners = listenerList.getListenerList();
      
      for (int i = 0; i < listeners.length; i++) {
        if (listeners[i] == javax.swing.event.CellEditorListener.class) {
          CellEditorListener listener = (CellEditorListener)listeners[i + 1];
          listener.editingCanceled(changeEvent);
        }
      }
    }
      
    public void cancelCellEditing() {
      fireEditingCanceled();
    }
      
    /**
     * Always accepts the edit; there is no validation that could keep the editor open.
     */
    public boolean stopCellEditing() {
      fireEditingStopped();
      return true;
    }
    
    /**
     * Returning true for every event means a single click starts editing, and the ActionListener
     * then fires for that click.
     */
    public boolean isCellEditable(EventObject anEvent){
      return true;
    }

    public boolean shouldSelectCell(EventObject anEvent) {
        return true;
    }

    /**
     * The JTable writes this Boolean back into the model cell when editing stops.
     */
    public Object getCellEditorValue() {
        return new Boolean(isSelected());
    }

    /**
     * Sets the check box to the cell's value before it is shown; a value that is not a Boolean, or
     * null, throws, the message is printed, and the box keeps its previous state.
     */
    public Component getTableCellEditorComponent( JTable   table,
                                                  Object   value,
                                                  boolean  isSelected,
                                                  int      row,
                                                  int      column )    {
      try {
        // Throws ClassCastException for a non-Boolean value and NullPointerException for null;
        // both are caught below.
        setSelected(((Boolean)value).booleanValue());
      } catch (Exception e) {
        System.out.println(e.getMessage());
      }
      return this;
    }
  }
  
  ///////// Class CheckCellRenderer //////////////////////////////////////////
  class CheckCellRenderer extends JCheckBox implements TableCellRenderer {
    /**
     * Leaves the same space as the focus border, so the check box does not shift when focus moves
     * onto the cell.
     */
    protected Border m_noFocusBorder = new EmptyBorder(1, 2, 1, 2);
    
    public CheckCellRenderer() {
      super();
      setOpaque(true);
      setBorder(m_noFocusBorder);
    }
      
    public Component getTableCellRendererComponent(JTable          table,
                                                   Object          value,
                                                   boolean         isSelected,
                                                   boolean         hasFocus,
                                                   int             row,
                                                   int             column)    {
      // One renderer instance draws every cell, so a value that is not a Boolean keeps the state
      // left by the previous cell.
      if (value instanceof Boolean) {
        Boolean b = (Boolean)value;
        setSelected(b.booleanValue());
      }
        
      // A selected cell takes the selection colours only while it lacks focus; the focused cell
      // keeps the table colours and shows the focus border instead.
      setBackground(isSelected && !hasFocus ?
                    table.getSelectionBackground() : table.getBackground());
      setForeground(isSelected && !hasFocus ?
                    table.getSelectionForeground() : table.getForeground());
      setFont(table.getFont());
      setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder")
                         : m_noFocusBorder);
      
      return this;
    }
  }

  public Li06p04(String[] args) {
    super.setTitle(Fun.Convert("Prikaz neproknji`enih uplata"));
    setSize(800,555);
    Fun.center(this);
    tf = this;
   
    // Closes the shared connection when the window is closed from its title bar; a null con or a
    // close failure is silently ignored.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) { 
        try {
          con.close();
  
        } catch (Exception e1){}
      } 
    } );
    //  Definiranje parametara
    w_poduzece  = args[0];
    // args must hold at least seven values in this order: poduzece, nivo, skladiste, trgovina,
    // godina, status, operater; fewer values throw ArrayIndexOutOfBoundsException from the
    // constructor.
    w_nivo      = args[1];
    w_skladiste = args[2];
    w_trgovina  = args[3];
    w_godina    = args[4];
    w_status    = args[5];
    w_operater  = args[6];
    
    // Direktoriji i baza iz ini datoteke

    try {
      // A failure here is only printed, and the lookups below still run, with "N/A" passed as the
      // second argument of each get.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    dbUser            = IniXml.opcije.get("dbUser", "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

    try {
      String databaseDriverName = dbDriver;
      // Loads the driver class named in the options so DriverManager can serve dbUrl; on failure
      // an error dialog is shown and con stays null, so later queries fail inside their own catch
      // blocks.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
   
    } catch( Exception sqle ) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      Fun.ErrDialog(null, sqle.getLocalizedMessage() );
    }
    
    // Each element is a row Vector of eight values in the column order given by vnames.
    Vector stats = getFileStats();
    
    // Zaglavlje kolona
    
    vnames = new Vector();
    //     0 oznaka, 1 broizv, 2 veza, 3 sifpart
    vnames.add( Fun.Convert( "Sel." ) );
    vnames.add( Fun.Convert( "Izvod" )  );
    vnames.add( Fun.Convert( "Broj UFA" ) );
    vnames.add( Fun.Convert( "Partner" ) );
    vnames.add( Fun.Convert( "Naziv partnera" ) );
    vnames.add( Fun.Convert( "Iznos" ) ) ;
    vnames.add( Fun.Convert( "Datum" ) );
    vnames.add( Fun.Convert( "@iro ra~un" ) );
     
    jt = new JTable(stats, vnames){
      // mColIndex is a view index, so only the column shown first, normally the check box column,
      // accepts edits.
      public boolean isCellEditable(int rowIndex, int mColIndex) {
        
        if (mColIndex > 0) return false; 
        return true;}
    };
    
    // With auto-resize off, the preferred widths below are kept as set, and a horizontal scroll
    // bar appears when they exceed the viewport.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false); // Nek se selektira ili editira citav red dan
 
    JScrollPane    jsp = new JScrollPane( jt );

    Font pomfont = new Font( "Dialog", Font.BOLD, 15 );
    jt.getTableHeader().setFont( pomfont );
        
    // The eight widths add up to 785 pixels, just inside the 800-pixel window width.
    jt.getColumnModel().getColumn( 0 ).setPreferredWidth(  40 );
    jt.getColumnModel().getColumn( 1 ).setPreferredWidth(  50 );
    jt.getColumnModel().getColumn( 2 ).setPreferredWidth(  70 );
    jt.getColumnModel().getColumn( 3 ).setPreferredWidth(  60 );
    jt.getColumnModel().getColumn( 4 ).setPreferredWidth( 255 );
    jt.getColumnModel().getColumn( 5 ).setPreferredWidth( 100 );
    jt.getColumnModel().getColumn( 6 ).setPreferredWidth(  80 );
    jt.getColumnModel().getColumn( 7 ).setPreferredWidth( 130 );
    
    // Visina zaglavlja komponente JTable dobiva se odredivanjem visine
    // korisnickog headRendera za svaki header. Za ispis u vise redaka
    // (multirow) u naslov kolone treba staviti znak \n. 
    
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

    // One header renderer instance is shared by all columns.
    Enumeration columns = jt.getColumnModel().getColumns();
    while (columns.hasMoreElements()) {
      ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
    }
        
    // Rendereri svih kolona nalaze se u nastavku: 
        
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        
    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
        
    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
        
    // Formats amounts with two decimals and thousands grouping in the default locale's symbols,
    // for example 1234567.5 as 1,234,567.50, and 0 as 0.00.
    DecimalFormat kune = new DecimalFormat( "###,###,##0.00" );

    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(new CheckCellRenderer());
    
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);
    
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);
    
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);
    
    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_left);
    
    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(  new DecimalRenderer( kune ) );
       
    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(  new DateRenderer());
        
    TableColumn namecol7 = jt.getColumnModel().getColumn(7);
    namecol7.setCellRenderer(renderer_left);
    
    // Editor prve kolone (oznaka za ispis): 
    
    namecol0.setCellEditor(new Cell_0_Editor());

    // Definiraj gumb JB_stampa
    JButton JB_stampa = new JButton(Fun.Convert("[tampa") );
    // Each mnemonic lets the button be pressed with Alt plus that key.
    JB_stampa.setMnemonic(KeyEvent.VK_M);
  
    // Definiraj gumb JB_brisi
    JButton JB_brisi = new JButton(Fun.Convert("Bri{i"));
    JB_brisi.setMnemonic(KeyEvent.VK_B);
      
    // Definiraj gumb JB_dsve
    JButton JB_dsve = new JButton(Fun.Convert("-Sve") );
    JB_dsve.setMnemonic(KeyEvent.VK_MINUS);
  
    // Definiraj gumb JB_ssve
    JButton JB_ssve = new JButton(Fun.Convert("+Sve"));
    JB_ssve.setMnemonic(KeyEvent.VK_PLUS);  
      
    // Definiraj gumb JB_trazi
    JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
    JB_trazi.setMnemonic(KeyEvent.VK_T);  
    
    // Definiraj gumb JB_refres
    JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
    JB_refres.setMnemonic(KeyEvent.VK_O);
    
    // Definiraj gumb JB_exit
    JButton JB_exit = new JButton("Izlaz");
    JB_exit.setMnemonic(KeyEvent.VK_I);
      
    // Definiraj gumb JB_help
    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_P);
    
    // Definiranje listenera akcija gumba JB_stampa.
    JB_stampa.addActionListener(new ActionListener() {
      // Builds the eight-element parameter array; par[6] names the screen to authorize, and the
      // operator is filled into par[7] only after authorization succeeds, just before Li06p04_2 is
      // constructed.
      public void actionPerformed(ActionEvent event) {
        
        String[] par = new String[] { "", "", "", "", "", "", "", ""  };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Li06p04_2";
  
        if (Autorizacija.Autorizacija(par)) {
          
          try {
            par[7] = w_operater;
            Li06p04_2  rep = new Li06p04_2(par);
     
            try {
              rep.wait(100);
            } catch (Exception e) {}
               
            // Clears the message label after the screen opens.
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));
      
          } catch (Exception er) {
            er.printStackTrace();
            Fun.ErrDialog(null, er.getLocalizedMessage() );
          }

        } else {
          Fun.MsgDialog(null, Fun.Convert( "Niste autorizirani!" ) );
        }
      }
    });
    
    // Definiranje listenera akcija gumba JB_brisi.
    JB_brisi.addActionListener(new ActionListener() {
      // After a yes/no confirmation, prepares one UPDATE that multiplies poduzece by -1 for a
      // given broizv and veza, runs it for each checked row, and then reloads. For example,
      // poduzece 5 becomes -5, so the row no longer matches t1.poduzece = 5 in getFileStats and
      // drops out of the list.
      public void actionPerformed(ActionEvent event) {
        try {
          if (Fun.DaNeDialog(null, Fun.Convert( "@eli{ li stvarno obrisati ozna~ene uplate?" ))) {
         
            pst = con.prepareStatement("update tfinau set  poduzece = poduzece * -1 where poduzece  = " +  
                w_poduzece +  
                "   and (oj = " + w_trgovina + " or oj = 0)" +
                "   and oznakadp = 10 " +
                "   and broizv    = ? " +
                "   and veza      = ? "
               );
         
            for ( int i = 0; i < jt.getRowCount(); i++ ) {
              // Reads the check box column by model index; the Boolean is unboxed, so a null cell
              // throws and the outer catch shows the error, leaving pst open and the remaining
              // rows unprocessed.
              if ((Boolean)jt.getValueAt(i, jt.convertColumnIndexToView(0))) {
                
                Long br =  (Long)jt.getValueAt(i, jt.convertColumnIndexToView(1)); 
                Long veza =  (Long)jt.getValueAt(i, jt.convertColumnIndexToView(2));
                
                obrisi_uplatu(br, veza);
              }
            }
         
            pst.close();
         
            pomrefresh();
          }
        } catch (Exception ep){
          Fun.ErrDialog(null, ep.getLocalizedMessage() );
        }
      }
    });
    
    // Definiranje listenera akcija gumba JB_dsve.
    JB_dsve.addActionListener(new ActionListener() {
      // Clears daliprt for all matching rows in the database; pomrefresh then reloads the check
      // boxes and recomputes the total from the database, since oznaci_sve does not touch the
      // table itself.
      public void actionPerformed(ActionEvent event) {

        try {
          oznaci_sve(false);
          
          pomrefresh();
          
        } catch (Exception er) {
          er.printStackTrace();
          Fun.ErrDialog(null, er.getLocalizedMessage() );
        }
        
      }
    });
    
    // Definiranje listenera akcija gumba JB_ssve.
    JB_ssve.addActionListener(new ActionListener() {
      // Same as JB_dsve but sets daliprt to 1 for every matching row.
      public void actionPerformed(ActionEvent event) {

        try {
          oznaci_sve(true);
          
          pomrefresh();
          
        } catch (Exception er) {
          er.printStackTrace();
          Fun.ErrDialog(null, er.getLocalizedMessage() );
        }
        
      }
    });
    
    // Definiranje listenera akcija gumba JB_trazi.
    JB_trazi.addActionListener(new ActionListener() {
      // Asks Autorizacija for screen Li06p04_1 with the current parameters and, if allowed, starts
      // it with this frame passed as tf; otherwise a message dialog is shown.
      public void actionPerformed(ActionEvent event) {

        String[] par = new String[] { "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Li06p04_1";
         
        if (Autorizacija.Autorizacija(par)) {
          try {
            Li06p04_1.main( par, tf );
  
            poruka.setForeground(Color.red);
            poruka.setText( Fun.Convert( " " ) );
      
          } catch ( Exception ep ) {
            ep.printStackTrace();
          }
        } else {
          Fun.MsgDialog(null, Fun.Convert( "Niste autorizirani!" ) );
        }
      }
    });
     
    // Definiranje listenera akcija gumba JB_refres.
    JB_refres.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Reloads rows and the total from the database, discarding any unsaved view state.
        pomrefresh();
      }
    });
       
    // Definiranje listenera akcija gumba JB_exit.
    JB_exit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {  
        // Hides and disposes only this frame; the process keeps running.
        tf.setVisible(false);
        tf.dispose();
      }
    });
      
    // Definiranje listenera akcija gumba JB_help.
    JB_help.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Builds the help path from helpDirectory and w_prghelp, for example helpDirectory +
        // "/Li06p04.pdf", and passes it to Fun.run in a one-element array.
        String[] ppp = new String[]{ helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        } catch ( Exception e ) {
          e.printStackTrace();
        }
      }
    });
     
    // Definiranje panela p1
    // - JLabel 'poruka

    poruka = new JLabel(" ");
    // Starts as a single space so the label keeps its height while showing nothing.
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
 
    // Postavi prazni rub oko ovog JLabela
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
   
    // Procitaj iz baze sumu oznacenih uplata i prikazi je u polju w_sumupl
    w_sumupl = new JFormattedTextField(kune);
    // Reads the starting total of marked rows from the database before the field is shown.
    d_sumupl = get_suma();
    w_sumupl.setValue(new Double( d_sumupl )); 
    w_sumupl.setHorizontalAlignment(SwingConstants.RIGHT);
      
    JLabel  l_sumupl = new JLabel(Fun.Convert( "Suma po uplatama"));
    l_sumupl.setLabelFor(w_sumupl);
    // Read-only: the total changes only through oznaci_daliprt, get_suma and pomrefresh.
    w_sumupl.setEditable(false);
    w_sumupl.setPreferredSize(new Dimension(100, 16));

    // Definiram p1 koji sadrzi sumu po uplatama i poruku
        
    JPanel p1 = new JPanel();
    // JPanel's default FlowLayout ignores the BorderLayout constraints, so the components are
    // placed left to right in the order added.
    p1.add(l_sumupl, BorderLayout.NORTH);
    p1.add(w_sumupl, BorderLayout.NORTH);
      
    p1.add(poruka, BorderLayout.CENTER);
 
    // p je panel koji sadrzi gumbove u redu: JB_stampa
    // JB_brisi
    // JB_dsve 
    // JB_ssve 
    // JB_trazi 
    // JB_refres 
    // JB_exit 
    // JB_help 
    JPanel p = new JPanel();
    p.add(JB_stampa, BorderLayout.CENTER);
    p.add(JB_brisi, BorderLayout.CENTER);
    p.add(JB_dsve, BorderLayout.CENTER);
    p.add(JB_ssve, BorderLayout.CENTER);
    p.add(JB_trazi, BorderLayout.CENTER);
    p.add(JB_refres, BorderLayout.CENTER);
    p.add(JB_exit, BorderLayout.CENTER);
    p.add(JB_help, BorderLayout.CENTER);

    //  pgBox je vertikalni BoxLayout
    Container pgContentPane = getContentPane();
    // Vertical BoxLayout stacks the table, then the sum panel, then the button row.
    BoxLayout pgBox = new BoxLayout (pgContentPane, BoxLayout.Y_AXIS);
    pgContentPane.setLayout(pgBox);
      
    //  Sad u pgContentPanel policu dodaj 
    //  - jsp - ScrollPane s JTable 
    //  - panel p1
    //  - panel p
    pgContentPane.add(jsp);
    pgContentPane.add(p1);
    pgContentPane.add(p);
  } 

  /**
   * Runs the listing query on con and turns each result row into a Vector of eight values in
   * vnames order; on any exception it prints the error and returns null.
   */
  public Vector getFileStats() {
    try {
      // The left join keeps rows that have no matching tpartner record; their partner columns come
      // back null.
      String sql = "select  t1.* ,        t2.nazpart1  from  tfinau t1 left join tpartner t2 on                      t2.poduzece  = t1.poduzece and                t2.sifpart   = t1.sifpart       where t1.poduzece = " +
        w_poduzece +
        "   and (t1.oj = " + w_trgovina + " or t1.oj = 0)" +
        "   and t1.oznakadp = 10 " +
        "   and t1.brprenos = 0 " ;
         
      // sql_where is inserted between the fixed conditions and the ORDER BY, so any text it holds
      // must begin with its own " and"; rows come newest broizv first, and within the same broizv
      // by descending veza.
      sql += sql_where + "order by t1.broizv desc, t1.veza desc";
      Statement     stmt_read = con.createStatement();
      ResultSet     rs        = stmt_read.executeQuery(sql);
      Vector        results = new Vector();
      Vector        red;
      int daliprt = 0;

      while(rs.next()) {
        red = new Vector();
        
        daliprt = Fun.myGetInt(rs, "daliprt");
        // Any non-zero daliprt counts as checked; only 0 gives an unchecked box.
        red.add(new Boolean(daliprt != 0));
        
        red.add(new Long(Fun.myGetLong(rs, "broizv")));           //   broizv        1
        red.add(new Long(Fun.myGetLong(rs, "veza")));             //   veza          2
        red.add(Fun.myGetString(rs, "sifpart"));                  //   sifpart       3
        red.add(Fun.myGetString(rs, "nazivp"));                   //   nazivp        4
        red.add(new Double(Fun.myGetDouble(rs, "iznos")));        //   iznos         5
        red.add(Fun.myGetDate(rs, "datizv"));                     //   datizv        6
        red.add(Fun.myGetString(rs, "zirop"));                    //   zirop         7

        results.add(red);
      }
      
      rs.close();
      stmt_read.close();
      return results;
    
    } catch( Exception sqle ) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return null;
    }
  }
  
  /**
   * Sums iznos over the rows whose daliprt is 1, using the same poduzece, oj, oznakadp and
   * brprenos filters as the listing but not sql_where. For example, marked amounts 100.00 and
   * 250.50 give 350.50.
   */
  public double get_suma() {
    
    double sv = 0.0;
    try {
      String sql = "select  sum(coalesce(t1.iznos,0)) as suma  from  tfinau t1  where t1.poduzece= " +
        w_poduzece +
        "   and (t1.oj = " + w_trgovina + " or oj = 0)" +
        "   and t1.oznakadp = 10 " +
        "   and t1.brprenos = 0 " +
        "   and t1.daliprt = 1 " ;

      Statement     stmt_read = con.createStatement();
      ResultSet     rs        = stmt_read.executeQuery(sql);

      if (rs.next()) {
        sv  = rs.getDouble("suma");
        // SUM over no rows returns SQL NULL, which getDouble reads as 0; wasNull makes that case
        // an explicit 0.0. Any exception also leaves the result at 0.0.
        if (rs.wasNull()) sv = 0.0;
      }
      
      rs.close();
      stmt_read.close();
    
    } catch( Exception sqle ) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    
    return sv;
  }

  /**
   * Binds broizv and veza to the two placeholders of the shared pst and runs it; an SQLException
   * is printed and the caller's loop continues with the next row.
   */
  private void obrisi_uplatu(Long br, Long veza) {
    try 
    {
      pst.setLong(1, br);
      pst.setLong(2, veza);
      pst.executeUpdate();
    } 
    catch (SQLException e)
    {
      e.printStackTrace();
    }
  }
    
  /**
   * Writes 1 or 0 to daliprt for the rows with this broizv and veza, then adds or subtracts the
   * row's iznos (model column 5) to or from d_sumupl. The amount is read from jt.getEditingRow(),
   * so this must be called while the check box cell is still being edited. On an SQLException it
   * returns false and leaves the total unchanged.
   */
  private boolean oznaci_daliprt(Long br, Long veza, boolean daliprt) {
    try {
      
      PreparedStatement stmt = con.prepareStatement("update tfinau set  daliprt  = ?  where poduzece  = " +  
                                                     w_poduzece +  
                                                     "   and (oj = " + w_trgovina + " or oj = 0)" +
                                                     "   and oznakadp = 10 " +
                                                     "   and broizv    = " + br +
                                                     "   and veza      = " + veza
                                                   );
          if (daliprt) {
            stmt.setInt(1, 1);
          }
          else {
            stmt.setInt(1, 0);
          }
          
          stmt.executeUpdate();
          stmt.close();

          if (daliprt) {
            // For example, a total of 350.50 becomes 400.00 when a row of 49.50 is checked, and
            // returns to 350.50 when that row is unchecked.
            d_sumupl = d_sumupl + (Double)jt.getValueAt(jt.getEditingRow(), jt.convertColumnIndexToView(5));
          }
          else {
            d_sumupl = d_sumupl - (Double)jt.getValueAt(jt.getEditingRow(), jt.convertColumnIndexToView(5));
          }
        
          // Repeated double additions and subtractions leave tiny remainders; for example 0.1 +
          // 0.2 - 0.3 gives about 5.55e-17, which is snapped to 0.0 so the field shows 0.00.
          if (Math.abs(d_sumupl) < 0.001) {
            d_sumupl = 0.0;
          }
         
          w_sumupl.setValue(new Double( d_sumupl )); 
          
          return true;
        }
        catch (SQLException e)
        {
          e.printStackTrace();
          return false;
    		}
  }
  
  /**
   * Sets daliprt to 1 or 0 for every row matching poduzece, oj, oznakadp and sql_where; unlike the
   * listing query, the WHERE clause has no brprenos condition. Returns false after printing an
   * SQLException.
   */
  private boolean oznaci_sve(boolean daliprt) {
    try {
      // The UPDATE has no t1 alias, so the regex strips the literal "t1." from sql_where; for
      // example " and t1.broizv = 5" becomes " and broizv = 5".
      String sql = "update tfinau set  daliprt  = ?  where poduzece  = " + w_poduzece +
      "   and (oj = " + w_trgovina + " or oj = 0)" +
      "   and oznakadp  = 10 " + sql_where.replaceAll( "t1\\.", "");
      
      PreparedStatement stmt = con.prepareStatement( sql  );
          if (daliprt) {
            stmt.setInt(1, 1);
          }
          else {
            stmt.setInt(1, 0);
          }
          stmt.executeUpdate();
          stmt.close();
          return true;
        }
        catch (SQLException e)
        {
          e.printStackTrace();
          return false;
    		}
  }

// Refresh ekrana
  public void   pomrefresh() {
 
    String[] par = new String[] { "", "", "", "", "", "", "" };
    par[0] = w_poduzece;
    par[1] = w_nivo;
    par[2] = w_skladiste;
    par[3] = w_trgovina;
    par[4] = w_godina;
    par[5] = w_status;
    par[6] = w_operater;
    
    Vector  pom = getFileStats();

    // setDataVector signals a structure change, and the first call also swaps in _model. The
    // JTable then rebuilds its columns from the model and drops the widths, header renderer, cell
    // renderers and editor set earlier, so all of them are applied again below.
    _model.setDataVector(pom, vnames); 
    jt.setModel( _model );
    
    Font pomfont = new Font( "Dialog", Font.BOLD, 15 );
    jt.getTableHeader().setFont( pomfont );
        
    jt.getColumnModel().getColumn( 0 ).setPreferredWidth(  40 );
    jt.getColumnModel().getColumn( 1 ).setPreferredWidth(  50 );
    jt.getColumnModel().getColumn( 2 ).setPreferredWidth(  70 );
    jt.getColumnModel().getColumn( 3 ).setPreferredWidth(  60 );
    jt.getColumnModel().getColumn( 4 ).setPreferredWidth( 255 );
    jt.getColumnModel().getColumn( 5 ).setPreferredWidth( 100 );
    jt.getColumnModel().getColumn( 6 ).setPreferredWidth(  80 );
    jt.getColumnModel().getColumn( 7 ).setPreferredWidth( 130 );
    
    // Visina zaglavlja komponente JTable dobiva se odredivanjem visine
    // korisnickog headRendera za svaki header. Za ispis u vise redaka
    // (multirow) u naslov kolone treba staviti znak \n. 
    
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

    Enumeration columns = jt.getColumnModel().getColumns();
    while (columns.hasMoreElements()) {
      ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
    }
        
    // Rendereri svih kolona nalaze se u nastavku: 
        
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        
    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
        
    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
        
    DecimalFormat kune = new DecimalFormat( "###,###,##0.00" );

    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(new CheckCellRenderer());
    
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer( renderer_right );
    
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);
    
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);
    
    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_left);
    
    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(  new DecimalRenderer( kune ) );
    
    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(  new DateRenderer( ) );
    
    TableColumn namecol7 = jt.getColumnModel().getColumn(7);
    namecol7.setCellRenderer(renderer_left);
    
    // A new Cell_0_Editor is required because the rebuilt column no longer has the one set in the
    // constructor.
    namecol0.setCellEditor(new Cell_0_Editor());

    // Procitaj iz baze sumu oznacenih uplata i prikazi je u polju w_sumupl
    d_sumupl = get_suma();
    w_sumupl.setValue(new Double( d_sumupl )); 
    
    poruka.setForeground(Color.red);
    poruka.setText( Fun.Convert( " " ) );
  } 

  public static void main (String[] args) {
    try {
      // The command-line arguments go straight to the constructor; any exception during
      // construction is printed and the window is not shown.
      Li06p04 frm = new Li06p04(args);
      frm.setVisible(true);
    } 
    catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  } 
}
